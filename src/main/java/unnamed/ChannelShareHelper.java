package unnamed;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.rennonix.ga.R;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.share.ShareChannelDialogFragment;
import com.rennonix.ga.stub.AppServer;

import java.util.HashMap;

/**
 * Shares a room through the app's channel share dialog (the platforms, or friends in the app): its
 * name, its id and its page on the app's web server.
 */
public final class ChannelShareHelper {

    private ChannelShareHelper() {
    }

    public static void share(ChannelInfo channel, Activity activity) {
        if (channel == null || !(activity instanceof FragmentActivity)) {
            return;
        }
        ShareChannelDialogFragment dialog = new ShareChannelDialogFragment();
        dialog.channelInfo = channel;
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", getChannelName(channel));
        params.put("text", activity.getString(R.string.channel_share_text, channel.displayId));
        params.put("url", AppServer.get().httpBaseUrl() + "/web/channel?displayId=" + channel.displayId);
        params.put("ttShareType", 3);
        dialog.setShareParams(params);
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "share_channel");
    }

    /** The room's name as the share dialog shows it, or "" without a room. */
    public static String getChannelName(ChannelInfo channel) {
        return channel == null || channel.getChannelName() == null ? "" : channel.getChannelName();
    }

    /** The "air ticket" sent to friends inside the app: what they need to enter the room. */
    public static org.json.JSONObject createAirTicket(ChannelInfo channel) {
        org.json.JSONObject ticket = new org.json.JSONObject();
        if (channel == null) {
            return ticket;
        }
        try {
            ticket.put("channelId", channel.channelId).put("displayId", channel.displayId)
                    .put("channelName", getChannelName(channel));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return ticket;
    }

    public static String serialize(org.json.JSONObject ticket) {
        return ticket.toString();
    }
}

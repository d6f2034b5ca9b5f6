package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.rennonix.ga.R;
import com.rennonix.ga.plugin.channel.ChannelInfo;

/**
 * Shares a room: its name and the id to find it by, through the system's share sheet.
 */
public final class ChannelShareHelper {

    private ChannelShareHelper() {
    }

    public static void share(ChannelInfo channel, Activity activity) {
        if (channel == null || activity == null) {
            return;
        }
        String text = activity.getString(R.string.channel_share_text, channel.getChannelName(), channel.displayId);
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.channel_share_title)));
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

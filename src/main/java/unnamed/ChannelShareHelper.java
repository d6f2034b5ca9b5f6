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
}

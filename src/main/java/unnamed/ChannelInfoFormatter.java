package unnamed;

import com.rennonix.ga.plugin.channel.ChannelInfo;

/**
 * The room as the third-party share dialog shows it: its name, as the channel share dialog shows it.
 */
public final class ChannelInfoFormatter {

    private ChannelInfoFormatter() {
    }

    public static String format(ChannelInfo channel) {
        return ChannelShareHelper.getChannelName(channel);
    }
}

package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildHomeFragmentV2;
import com.rennonix.ga.plugin.channel.ChannelInfo;

/**
 * The older guild home's rooms panel: how many rooms the guild has and how many people are in
 * them, read again from the server on refresh unless the home is paused.
 */
public class ChannelPanel {

    public boolean paused;
    public final Fragment fragment;
    private final int guildId;
    private final TextView summaryText;

    public ChannelPanel(GuildHomeFragmentV2 fragment, View root, long guildId) {
        this.fragment = fragment;
        this.guildId = (int) guildId;
        this.summaryText = (TextView) root.findViewById(R.id.guild_v2_channel_summary);
    }

    public void refresh() {
        if (paused) {
            return;
        }
        ServiceLocator.getChannelManager().requestChannelList(2, guildId, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code == 0) {
                    int people = 0;
                    for (ChannelInfo channel : ServiceLocator.getChannelManager().getGuildChannelList()) {
                        people += channel.getMemberCount();
                    }
                    summaryText.setText(fragment.getString(R.string.guild_home_channel_summary,
                            ServiceLocator.getChannelManager().getGuildChannelCount(), people));
                }
            }
        });
    }
}

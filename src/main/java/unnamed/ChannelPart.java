/*
 * Shows the guild's room count and the people in its rooms in a summary line, and hosts the rooms
 * overview card for the user's guild in a child container. refresh asks the channel manager for
 * list type 2; on code 0 it passes the home-page rooms and the guild's room count to
 * updateChannelList, which writes the summary.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildHomeFragmentV3;
import com.rennonix.ga.client.guild.overview.ChannelRoomOverviewFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;

import java.util.List;

/**
 * The guild home's voice rooms: how many rooms the guild has and how many people are in them, and
 * the rooms card below.
 */
public class ChannelPart {

    private final GuildHomeFragmentV3 fragment;
    private final TextView summaryText;

    public ChannelPart(GuildHomeFragmentV3 fragment, View root) {
        this.fragment = fragment;
        this.summaryText = (TextView) root.findViewById(R.id.guild_home_channel_summary);
        FragmentManager children = fragment.getChildFragmentManager();
        // Adds the overview only when the container holds no fragment yet, so building this part
        // again over an existing child doesn't stack a second card.
        if (children.findFragmentById(R.id.guild_home_channel_container) == null) {
            children.beginTransaction().add(R.id.guild_home_channel_container,
                    ChannelRoomOverviewFragment.newInstance(ServiceLocator.getGuildManager().getMyGuildId())).commit();
        }
    }

    /**
     * People are summed only over the rooms passed in, while totalCount comes separately; rooms
     * with 3 and 5 members and totalCount 4 give the summary values 4 and 8.
     */
    public void updateChannelList(List<ChannelInfo> channels, int totalCount) {
        int people = 0;
        for (ChannelInfo channel : channels) {
            people += channel.getMemberCount();
        }
        summaryText.setText(fragment.getString(R.string.guild_home_channel_summary, totalCount, people));
    }

    /** Reads the guild's rooms again. */
    public void refresh() {
        ServiceLocator.getChannelManager().requestChannelList(2, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                // On any other code the summary keeps its earlier text.
                if (code == 0) {
                    updateChannelList(ServiceLocator.getChannelManager().getGuildHomePageChannelList(),
                            ServiceLocator.getChannelManager().getGuildChannelCount());
                }
            }
        });
    }
}

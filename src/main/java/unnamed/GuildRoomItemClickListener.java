/*
 * Hands a room tapped in the guild room list to ChannelGuildRoomListFragment.openChannel, together
 * with the fragment given at construction.
 */
package unnamed;

import com.rennonix.ga.client.channel.ChannelGuildRoomListFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;

/**
 * A room tapped in the guild room list: enters it.
 */
public class GuildRoomItemClickListener implements ChannelInfoBinder.OnItemClickListener {

    /**
     * The fragment the room is opened from, fixed at construction.
     */
    private final ChannelGuildRoomListFragment fragment;

    public GuildRoomItemClickListener(ChannelGuildRoomListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ChannelInfo channel) {
        ChannelGuildRoomListFragment.openChannel(fragment, channel);
    }
}

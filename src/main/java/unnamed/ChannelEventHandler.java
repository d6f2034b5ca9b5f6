package unnamed;

import com.rennonix.ga.client.guild.overview.ChannelRoomOverviewFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The user entered or left a room: the rooms card reads the guild's rooms again, quietly.
 */
public class ChannelEventHandler implements IChannelEvent {

    private final ChannelRoomOverviewFragment fragment;

    public ChannelEventHandler(ChannelRoomOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnterChannel(ChannelInfo channel) {
        fragment.loadChannels(true);
    }

    @Override
    public void onLeaveChannel(int channelId) {
        fragment.loadChannels(true);
    }
}

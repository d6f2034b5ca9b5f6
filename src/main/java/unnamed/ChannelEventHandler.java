package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.client.guild.overview.ChannelRoomOverviewFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The user entered or left a room. The guild's rooms card reads the guild's rooms again, quietly;
 * a room's screen closes when the user left it or went into another one.
 */
public class ChannelEventHandler implements IChannelEvent {

    private final Object host;

    public ChannelEventHandler(ChannelRoomOverviewFragment fragment) {
        this.host = fragment;
    }

    public ChannelEventHandler(ChannelChattingFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onEnterChannel(ChannelInfo channel) {
        if (host instanceof ChannelRoomOverviewFragment) {
            ((ChannelRoomOverviewFragment) host).loadChannels(true);
        } else if (channel != null && channel.channelId != ChannelChattingFragment.getChannelId((ChannelChattingFragment) host)) {
            ((ChannelChattingFragment) host).finishActivity();
        }
    }

    @Override
    public void onLeaveChannel(int channelId) {
        if (host instanceof ChannelRoomOverviewFragment) {
            ((ChannelRoomOverviewFragment) host).loadChannels(true);
        } else {
            ((ChannelChattingFragment) host).finishActivity();
        }
    }
}

package unnamed;

import com.rennonix.ga.client.guild.overview.ChannelRoomOverviewFragment;

/**
 * The guild's rooms (read quietly) arrived: the rooms card shows them; a failure keeps what it
 * shows.
 */
public class ChannelFrequencyCallback extends ShareCallback {

    private final ChannelRoomOverviewFragment fragment;

    public ChannelFrequencyCallback(Object owner, ChannelRoomOverviewFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code == 0) {
            ChannelService channels = ServiceLocator.get(ChannelService.class);
            fragment.bindChannels(channels.getGuildHomePageChannelList(), channels.getAllChannelCount());
        }
    }
}

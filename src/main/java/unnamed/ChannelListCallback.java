package unnamed;

import com.rennonix.ga.client.guild.overview.ChannelRoomOverviewFragment;

/**
 * The guild's rooms arrived: the loading state ends, and the card shows the rooms, or the failed
 * state.
 */
public class ChannelListCallback extends ShareCallback {

    private final ChannelRoomOverviewFragment fragment;

    public ChannelListCallback(Object owner, ChannelRoomOverviewFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        fragment.updateLoadingState(false);
        if (code != 0) {
            fragment.updateFailState(true);
            return;
        }
        ChannelService channels = ServiceLocator.get(ChannelService.class);
        fragment.bindChannels(channels.getGuildHomePageChannelList(), channels.getAllChannelCount());
    }
}

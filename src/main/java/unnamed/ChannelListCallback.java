package unnamed;

import android.content.Context;

import com.rennonix.ga.client.guild.overview.ChannelRoomOverviewFragment;
import com.rennonix.ga.client.user.channel.search.UserChannelSearchHomeFragment;

/**
 * The guild's rooms arrived: the loading state ends, and the card shows the rooms, or the failed
 * state. For the room search's home they are only kept; a failure is shown.
 */
public class ChannelListCallback extends ShareCallback {

    private ChannelRoomOverviewFragment fragment;
    private Context context;

    public ChannelListCallback(UserChannelSearchHomeFragment owner, Context context) {
        super(owner);
        this.context = context;
    }

    public ChannelListCallback(Object owner, ChannelRoomOverviewFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (fragment == null) {
            if (code != 0 && context != null) {
                ToastUtil.showToast(context, message);
            }
            return;
        }
        fragment.updateLoadingState(false);
        if (code != 0) {
            fragment.updateFailState(true);
            return;
        }
        ChannelService channels = ServiceLocator.get(ChannelService.class);
        fragment.bindChannels(channels.getGuildHomePageChannelList(), channels.getAllChannelCount());
    }
}

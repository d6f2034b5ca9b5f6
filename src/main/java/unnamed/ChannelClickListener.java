package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.overview.ChannelRoomOverviewFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;

/**
 * A room on the rooms card: opens the room.
 */
public class ChannelClickListener implements View.OnClickListener {

    private final ChannelRoomOverviewFragment fragment;
    private final ChannelInfo channel;

    public ChannelClickListener(ChannelRoomOverviewFragment fragment, ChannelInfo channel) {
        this.fragment = fragment;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.openChannel(fragment.getActivity(), channel.channelId);
    }
}

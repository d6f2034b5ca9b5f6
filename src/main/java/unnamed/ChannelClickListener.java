/*
 * Clicking a room's view enters that room by its channel id through ChannelLauncher;
 * ChannelEnterCallback, tied to the fragment, toasts the server's message on a refusal.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.overview.ChannelRoomOverviewFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;

/**
 * A room on the rooms card: enters the room, which then opens.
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
        // The activity is read at click time, not kept, so it follows the fragment's current host.
        ChannelLauncher.enterChannel(fragment.getActivity(), channel.channelId, new ChannelEnterCallback(fragment));
    }
}

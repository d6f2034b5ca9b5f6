package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.overview.ChannelRoomOverviewFragment;

/**
 * Refresh on the rooms card after a failed load: loads the guild's rooms again, showing the
 * loading state.
 */
public class RefreshClickListener implements View.OnClickListener {

    private final ChannelRoomOverviewFragment fragment;

    public RefreshClickListener(ChannelRoomOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadChannels(false);
    }
}

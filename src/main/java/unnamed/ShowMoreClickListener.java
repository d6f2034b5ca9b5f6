package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.overview.ChannelRoomOverviewFragment;

/**
 * "More" on the rooms card: opens the guild's whole room list.
 */
public class ShowMoreClickListener implements View.OnClickListener {

    private final ChannelRoomOverviewFragment fragment;

    public ShowMoreClickListener(ChannelRoomOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.toGuildRoomList(fragment.getActivity());
    }
}

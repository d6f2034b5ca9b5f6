package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.overview.ChannelRoomOverviewFragment;

/**
 * Add on the rooms card: opens the guild's room list, where rooms are made.
 */
public class AddChannelClickListener implements View.OnClickListener {

    private final ChannelRoomOverviewFragment fragment;

    public AddChannelClickListener(ChannelRoomOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.toGuildRoomList(fragment.getActivity());
    }
}

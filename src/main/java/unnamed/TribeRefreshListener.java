/*
 * Swipe-to-refresh handler that asks the guild manager for the tribe activity list again;
 * TribeActivityCallback then stops the spinner and fills the adapter.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.rennonix.ga.client.guild.tribe.GuildTribeActivityListFragment;

/** Pulling the tribe list down asks for it again. */
public class TribeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final GuildTribeActivityListFragment fragment;

    public TribeRefreshListener(GuildTribeActivityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Each pull makes a new callback, with the fragment as both its owner and its target.
        ServiceLocator.getGuildManager().requestGuildTribeActivityList(new TribeActivityCallback(fragment, fragment), 0, 0);
    }
}

/*
 * Keeps the fragment's swipe refresh enabled only while the list's first row is fully visible, so
 * a pull further down scrolls the list.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.rennonix.ga.client.guild.tribe.GuildTribeActivityListFragment;

/** Pull-to-refresh works only while the tribe list is scrolled to its top. */
public class TribeScrollListener extends RecyclerView.OnScrollListener {

    private final GuildTribeActivityListFragment fragment;

    public TribeScrollListener(GuildTribeActivityListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The position is -1 when no row is fully visible, as in an empty list, so the <= 0 test
        // keeps refresh enabled there as well as at the top.
        fragment.swipeRefreshLayout.setEnabled(fragment.layoutManager.findFirstCompletelyVisibleItemPosition() <= 0);
    }
}

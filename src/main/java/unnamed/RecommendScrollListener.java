/*
 * After each scroll, enables pull-to-refresh only while the list is at its top, so that a pull in
 * the middle of the list scrolls instead of refreshing.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;

/** Pull-to-refresh works only while the list shows its top. */
public class RecommendScrollListener extends RecyclerView.OnScrollListener {

    private final GameRecommendFragment fragment;

    public RecommendScrollListener(GameRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // findFirstCompletelyVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when no row
        // is fully visible, and the <= 0 check enables refresh in that case too.
        fragment.swipeRefreshLayout.setEnabled(fragment.layoutManager.findFirstCompletelyVisibleItemPosition() <= 0);
    }
}

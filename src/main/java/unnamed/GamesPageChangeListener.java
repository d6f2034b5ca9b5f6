/*
 * Follows the games pager's selection so that the games page's dot indicators match the page now
 * shown.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.rennonix.ga.client.chatting.av.room.GamesFragment;

/**
 * The games pager turned a page: its dots follow.
 */
public class GamesPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final GamesFragment fragment;

    public GamesPageChangeListener(GamesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // The selected page is stored on the fragment first, and only then are the dots redrawn.
        GamesFragment.setCurrentPage(fragment, position);
        GamesFragment.refreshIndicators(fragment);
    }
}

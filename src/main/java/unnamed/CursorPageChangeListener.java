package unnamed;

import android.support.v4.view.ViewPager;

import com.rennonix.ga.client.guidepage.HomePageGuidePageActivity;

/**
 * The home guide's page turns: the dots follow the page, and the start button shows on the last.
 */
public class CursorPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final HomePageGuidePageActivity activity;

    public CursorPageChangeListener(HomePageGuidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        activity.updateCursorView();
        activity.visibleButton(position);
    }
}

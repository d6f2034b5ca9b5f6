package unnamed;

import android.support.v4.view.ViewPager;

import com.rennonix.ga.client.home.game.recommand.GameTopListActivity;

/** The ranking screen's tabs follow the page the pager shows. */
public class TopListPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final GameTopListActivity activity;

    public TopListPageChangeListener(GameTopListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectTab(position);
    }
}

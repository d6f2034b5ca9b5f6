/*
 * On each page change of the games pager, the selected position is stored in the fragment and the
 * page indicator is redrawn.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The games' page turned: its dot lights.
 */
public class PagerChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final ChannelChattingFragment fragment;

    public PagerChangeListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // The position is stored before the redraw, so the indicator update that follows has the
        // new page available.
        ChannelChattingFragment.setSelectedPage(fragment, position);
        ChannelChattingFragment.updatePagerIndicatorOf(fragment);
    }
}

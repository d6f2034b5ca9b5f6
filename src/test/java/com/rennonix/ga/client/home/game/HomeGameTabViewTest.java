/*
 * Tests HomeGameTabView on its own: a ViewPager with a GameTabPageAdapter of three bare fragments
 * and three titles is bound to it. The tab layout's custom views are expected to take the
 * adapter's titles. Selecting a tab reports its position to the TabSelectedCallback, swaps the
 * selected and unselected text colours and changes the right button's label. The right button and
 * the per-tab red points can also be set directly.
 */
package com.rennonix.ga.client.home.game;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.GameTabPageAdapter;
import unnamed.TabSelectedCallback;

@RunWith(RobolectricTestRunner.class)
public class HomeGameTabViewTest {

    @Test
    public void tabsTakeThePageTitlesAndSelectionSwitchesTheRightButton() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // Bare fragments are enough, since only the titles and positions are checked.
        List<Fragment> pages = Arrays.asList(new Fragment(), new Fragment(), new Fragment());
        GameTabPageAdapter adapter = new GameTabPageAdapter(activity.getSupportFragmentManager(),
                Arrays.asList("推荐", "圈子", "排行"), pages);
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(adapter);

        HomeGameTabView tabView = new HomeGameTabView(activity);
        tabView.setupWithViewPager(pager);
        tabView.populateTabs(adapter);
        final List<Integer> picked = new ArrayList<Integer>();
        // The callback only records positions; after selecting tab 2 the list is exactly [2], so
        // registering does not report the tab that is already selected.
        tabView.setOnTabSelectedListener(new TabSelectedCallback() {
            @Override
            public void onTabSelected(int position) {
                picked.add(position);
            }
        });
        TabLayout tabs = (TabLayout) tabView.findViewById(R.id.tab_layout);
        TextView firstTitle = (TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.home_classify_tab_tv);
        TextView lastTitle = (TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.home_classify_tab_tv);
        TextView right = (TextView) tabView.findViewById(R.id.home_game_right_bt);
        int selected = activity.getResources().getColor(R.color.game_select_color);

        assertEquals("推荐", firstTitle.getText().toString());
        assertEquals("排行", lastTitle.getText().toString());
        // Tab 0 starts out selected, so its title has the selected colour before any click.
        assertEquals(selected, firstTitle.getCurrentTextColor());

        // Selecting tab 2 reports position 2, changes the right button's label and moves the
        // selected colour from the first title to the last.
        tabs.getTabAt(2).select();
        assertEquals(Arrays.asList(2), picked);
        assertEquals("刷新", right.getText().toString());
        assertEquals(selected, lastTitle.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.game_unselect_color), firstTitle.getCurrentTextColor());

        // Setting the right button directly changes its label without any tab selection.
        tabView.setRightRefreshButton(1);
        assertEquals("搜索游戏", right.getText().toString());

        View redPoint = tabs.getTabAt(1).getCustomView().findViewById(R.id.layout_tab_red_context);
        // The red point toggles between VISIBLE and GONE, not INVISIBLE.
        tabView.setTabRedPointVisible(1, true);
        assertEquals(View.VISIBLE, redPoint.getVisibility());
        tabView.setTabRedPointVisible(1, false);
        assertEquals(View.GONE, redPoint.getVisibility());
    }
}

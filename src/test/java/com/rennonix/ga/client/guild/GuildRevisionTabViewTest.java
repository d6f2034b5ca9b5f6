/*
 * Checks GuildRevisionTabView against stub pagers whose adapters only report a page count. With
 * two pages it builds two labelled tabs, and selecting one moves the pager and swaps which label
 * is purple. With one page it shows the empty text and hides the tab container, the invitation
 * button and the menu button.
 */
package com.rennonix.ga.client.guild;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuildRevisionTabViewTest {

    private FragmentActivity activity;
    private GuildRevisionTabView tabView;

    @Before
    public void makeView() {
        // Each test gets a fresh activity and a new tab view built on it; the view is never added
        // to the activity's layout.
        activity = Robolectric.setupActivity(FragmentActivity.class);
        tabView = new GuildRevisionTabView(activity);
    }

    private ViewPager pagerOf(final int count) {
        ViewPager pager = new ViewPager(activity);
        // Only getCount and isViewFromObject are supplied, so no page views are made; the tests
        // depend only on the count passed in.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        return pager;
    }

    private TextView label(TabLayout tabs, int index) {
        // Each tab carries a custom view, and its tab_text child holds both the label and the
        // colour checked below.
        return (TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.tab_text);
    }

    @Test
    public void twoPagesGetTheGuildTabsAndSelectionMovesThePagerAndTheColour() {
        ViewPager pager = pagerOf(2);
        tabView.setupWithViewPaper(pager);
        TabLayout tabs = (TabLayout) tabView.findViewById(R.id.tabs);
        int purple = activity.getResources().getColor(R.color.purple_2);

        assertEquals(2, tabs.getTabCount());
        assertEquals("公会部落", label(tabs, 0).getText().toString());
        assertEquals("我的公会", label(tabs, 1).getText().toString());
        // Before any selection, tab 0 is the selected tab and is already purple.
        assertEquals(purple, label(tabs, 0).getCurrentTextColor());

        // Selecting tab 1 sets the pager to page 1, turns that label purple, and returns tab 0 to
        // guild_tab_text_normal.
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(purple, label(tabs, 1).getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.guild_tab_text_normal), label(tabs, 0).getCurrentTextColor());
    }

    @Test
    public void onePageShowsTheEmptyTextInsteadOfTabsAndButtons() {
        // A one-page pager is enough to switch the view into its empty state.
        tabView.setupWithViewPaper(pagerOf(1));
        assertEquals(View.VISIBLE, tabView.findViewById(R.id.revision_tab_empty).getVisibility());
        assertEquals(View.GONE, tabView.findViewById(R.id.tab_container).getVisibility());
        assertEquals(View.GONE, tabView.getInvitationButton().getVisibility());
        assertEquals(View.GONE, tabView.getMenuButton().getVisibility());
    }
}

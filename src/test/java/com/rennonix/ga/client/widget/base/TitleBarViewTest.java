/*
 * Tests TitleBarView as inflated from main_title_layout. Setup resets ServiceLocator, inflates the
 * layout in a fresh FragmentActivity and registers a listener that appends each clicked view's tag
 * to clicks, in click order. Views are found by their string tags. shown() counts a missing view
 * as hidden and reads only the view's own visibility, not its parents'. The tests cover the
 * starting mode and which areas and buttons each mode builds, including that a mode change drops
 * the previous mode's buttons. They also cover home-mode tab switching, restyling a button whose
 * tag is already registered, happy-city tab selection and plugin gating, the guild revision red
 * point, and replacing the center view.
 */
package com.rennonix.ga.client.widget.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildRevisionTabView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.HcPluginService;
import unnamed.ServiceLocator;
import unnamed.TitleBarButton;
import unnamed.TitleBarButtonBuilder;
import unnamed.TitleBarButtonType;
import unnamed.TitleBarMode;
import unnamed.TitleBarPosition;
import unnamed.TitleViewsListener;

@RunWith(RobolectricTestRunner.class)
public class TitleBarViewTest {

    private FragmentActivity activity;
    private TitleBarView bar;
    /**
     * Shared by every button that is given this listener, so tests can assert both which views
     * were clicked and in what order.
     */
    private final List<String> clicks = new ArrayList<String>();
    private final TitleViewsListener listener = new TitleViewsListener() {
        @Override
        public void onTitleViewClick(String tag) {
            clicks.add(tag);
        }
    };

    @Before
    public void inflateBar() {
        // Reset before each test so that state set through ServiceLocator, such as the plugin flag
        // in the happy-city test, does not carry into the next test.
        ServiceLocator.reset();
        activity = Robolectric.setupActivity(FragmentActivity.class);
        // Inflated with no parent and never attached to a window, so visibility is only ever read
        // from each view's own flag.
        View root = LayoutInflater.from(activity).inflate(R.layout.main_title_layout, null);
        bar = (TitleBarView) root.findViewById(R.id.title_bar);
        bar.setTitleViewsListener(listener);
    }

    private boolean shown(String tag) {
        View view = bar.findViewWithTag(tag);
        // A view is hidden if it is GONE or INVISIBLE, and also if no view carries the tag.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Test
    public void inflatedBarStartsInCustomModeWithTitleAndBothAreas() {
        // The bar is read before any setMode call, so this is the mode the inflated layout starts
        // in.
        assertEquals(TitleBarMode.MODE_CUSTOM, bar.mode);
        assertTrue(shown("ROOT_AREA"));
        assertTrue(shown("CENTER_TEXT"));
        assertTrue(shown("LEFT_AREA"));
        assertTrue(shown("RIGHT_AREA"));
        assertTrue(shown("BOTTOM_DIVIDER"));
        assertTrue(!shown("LEFT_NAVBAR_AREA"));
        assertTrue(!shown("HC_TAB_AREA"));
    }

    @Test
    public void centerModeShowsTheTitleAndABackIconThatReportsItsTag() {
        bar.setMode(TitleBarMode.MODE_CENTER);
        assertEquals("声聊", ((TextView) bar.findViewWithTag("CENTER_TEXT")).getText().toString());
        View back = bar.findViewWithTag("LEFT_FIRST_ICON");
        assertTrue(shown("LEFT_FIRST_ICON"));
        // The back icon is created as a child of the left area rather than loose in the bar.
        assertSame(bar.findViewWithTag("LEFT_AREA"), back.getParent());

        back.performClick();
        bar.findViewWithTag("CENTER_TEXT").performClick();
        // Both the created icon and the layout's center text report their tags through the same
        // listener, in click order.
        assertEquals(2, clicks.size());
        assertEquals("LEFT_FIRST_ICON", clicks.get(0));
        assertEquals("CENTER_TEXT", clicks.get(1));
    }

    @Test
    public void rightIconTextModePutsTextThenIconOnTheRight() {
        bar.setMode(TitleBarMode.MODE_RIGHT_ICON_TEXT);
        LinearLayout right = (LinearLayout) bar.findViewWithTag("RIGHT_AREA");
        // Exactly two children in the right area: the text first, then the icon.
        assertEquals(2, right.getChildCount());
        assertEquals("RIGHT_TEXT", right.getChildAt(0).getTag());
        assertEquals("选择", ((TextView) right.getChildAt(0)).getText().toString());
        assertEquals("RIGHT_LAST_ICON", right.getChildAt(1).getTag());
        assertTrue(shown("RIGHT_TEXT"));
        assertTrue(shown("RIGHT_LAST_ICON"));
    }

    @Test
    public void aModeChangeDiscardsTheButtonsOfTheModeBefore() {
        bar.setMode(TitleBarMode.MODE_RIGHT_DOUBLE_ICON);
        assertEquals(2, ((LinearLayout) bar.findViewWithTag("RIGHT_AREA")).getChildCount());
        bar.setMode(TitleBarMode.MODE_CENTER);
        // Switching to center mode empties the right area and removes the second icon entirely.
        // The left area keeps only center mode's back icon.
        assertEquals(0, ((LinearLayout) bar.findViewWithTag("RIGHT_AREA")).getChildCount());
        assertNull(bar.findViewWithTag("RIGHT_SECOND_ICON"));
        assertEquals(1, ((LinearLayout) bar.findViewWithTag("LEFT_AREA")).getChildCount());
    }

    @Test
    public void noneHidesTheWholeBarAndTheNextModeShowsItAgain() {
        bar.setMode(TitleBarMode.MODE_NONE);
        // MODE_NONE hides the bar itself, and any later mode makes it visible again.
        assertEquals(View.GONE, bar.getVisibility());
        bar.setMode(TitleBarMode.MODE_RIGHT_TEXT);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(shown("RIGHT_TEXT"));
    }

    @Test
    public void leftNavbarModeTitlesTheNavbarAndItsBackReportsItsTag() {
        bar.setMode(TitleBarMode.MODE_LEFT_NAVBAR);
        bar.setTitleText("公告");
        assertEquals("公告", ((TextView) bar.findViewWithTag("LEFT_NAVBAR_TITLE")).getText().toString());
        // With one argument, the title goes to the navbar title and the centered text stays empty
        // and hidden.
        assertEquals("", ((TextView) bar.findViewWithTag("CENTER_TEXT")).getText().toString());
        assertTrue(shown("LEFT_NAVBAR_AREA"));
        assertTrue(!shown("CENTER_TEXT"));
        assertTrue(!shown("LEFT_AREA"));

        bar.findViewWithTag("LEFT_NAVBAR_BACK").performClick();
        assertEquals("LEFT_NAVBAR_BACK", clicks.get(0));

        // The two-argument form always writes the centered title.
        bar.setTitleText("中间", R.color.title_bar_text);
        assertEquals("中间", ((TextView) bar.findViewWithTag("CENTER_TEXT")).getText().toString());
    }

    @Test
    public void anItemWithARegisteredTagIsRestyledNotAddedAgain() {
        TitleBarButton follow = new TitleBarButtonBuilder().setText("关注").setVisible(true)
                .setListener(listener).setTag("FOLLOW").button;
        bar.addItemView(TitleBarButtonType.TEXT_BUTTON, follow, TitleBarPosition.RIGHT);
        View first = bar.findViewWithTag("FOLLOW");

        TitleBarButton update = new TitleBarButtonBuilder().setText("已关注").setVisible(true).setTag("FOLLOW").button;
        // Because the tag "FOLLOW" is already registered, createItemView returns the existing view
        // with the new text instead of building a second one. The add after it therefore leaves
        // the right area at one child.
        View second = bar.createItemView(TitleBarButtonType.TEXT_BUTTON, update);
        bar.addItemView(TitleBarButtonType.TEXT_BUTTON, update, TitleBarPosition.RIGHT);

        assertSame(first, second);
        assertEquals(1, ((LinearLayout) bar.findViewWithTag("RIGHT_AREA")).getChildCount());
        assertEquals("已关注", ((TextView) first).getText().toString());
        // The click listener is the one the first button brought.
        first.performClick();
        assertEquals("FOLLOW", clicks.get(0));

        // A button that is not visible only leaves the active tags; the next pass hides it.
        bar.createItemView(TitleBarButtonType.TEXT_BUTTON, new TitleBarButtonBuilder().setTag("FOLLOW").button);
        assertEquals(View.GONE, first.getVisibility());
    }

    @Test
    public void homeModeShowsEachTabsOwnAreas() {
        // Home mode first shows the center container and the pop anchor in place of the plain
        // center text.
        bar.setMode(TitleBarMode.MODE_HOME);
        assertTrue(shown("CENTER_CONTAINER"));
        assertTrue(shown("RIGHT_POP_ANCHOR"));
        assertTrue(!shown("CENTER_TEXT"));

        // Tab 1 swaps in the guild revision center and hides the pop anchor. Tab 2 shows the game
        // title tab. Tab 4 returns to the center text with the right area and hides the game tab.
        bar.selectModeTab(1);
        assertTrue(shown("GUILD_REVISION_CENTER_CONTAINER"));
        assertTrue(!shown("RIGHT_POP_ANCHOR"));

        bar.selectModeTab(2);
        assertTrue(shown("HOME_GAME_TITLE_TAB"));

        bar.selectModeTab(4);
        assertTrue(shown("CENTER_TEXT"));
        assertTrue(shown("RIGHT_AREA"));
        assertTrue(!shown("HOME_GAME_TITLE_TAB"));

        // performClick calls the listener even on hidden views, so both tags are recorded here
        // regardless of which tab is showing.
        bar.findViewWithTag("RIGHT_POP_ANCHOR").performClick();
        bar.findViewWithTag("LEFT_GUILD_AREA").performClick();
        assertEquals("RIGHT_POP_ANCHOR", clicks.get(0));
        assertEquals("LEFT_GUILD_AREA", clicks.get(1));
    }

    @Test
    public void switchingHomeTabsEmptiesTheRightArea() {
        bar.setMode(TitleBarMode.MODE_HOME);
        bar.selectModeTab(4);
        bar.addItemView(TitleBarButtonType.ICON, new TitleBarButtonBuilder().setImageRes(R.drawable.title_bar_more_icon)
                .setVisible(true).setTag("ME_SETTING").button, TitleBarPosition.RIGHT);
        assertNotNull(bar.findViewWithTag("ME_SETTING"));
        // Selecting tab 4 again, even when it is already the current tab, clears buttons added to
        // the right area.
        bar.selectModeTab(4);
        assertNull(bar.findViewWithTag("ME_SETTING"));
    }

    @Test
    public void happyCityTabShowsItsTabsOnlyWhileThePluginIsEnabled() {
        bar.setMode(TitleBarMode.MODE_HOME);
        bar.selectModeTab(3);
        // Without the plugin flag, tab 3 hides both the happy-city tab area and the root area.
        assertTrue(!shown("HC_TAB_AREA"));
        assertTrue(!shown("ROOT_AREA"));

        ServiceLocator.get(HcPluginService.class).setPluginEnable(11, true);
        // The flag is only picked up when the tab is selected again after it is set.
        bar.selectModeTab(3);
        assertTrue(shown("HC_TAB_AREA"));
        assertTrue(!shown("ROOT_AREA"));
    }

    @Test
    public void anUnmappedHomeTabHidesEveryHomeArea() {
        bar.setMode(TitleBarMode.MODE_HOME);
        // An index with no mapping hides the home areas but leaves the bottom divider shown.
        bar.selectModeTab(7);
        assertTrue(!shown("ROOT_AREA"));
        assertTrue(!shown("CENTER_CONTAINER"));
        assertTrue(shown("BOTTOM_DIVIDER"));
    }

    @Test
    public void homeTabsAreIgnoredOutsideHomeMode() {
        bar.setMode(TitleBarMode.MODE_CENTER);
        // Outside home mode the tab call changes nothing, and the center-mode title stays.
        bar.selectModeTab(2);
        assertTrue(!shown("HOME_GAME_TITLE_TAB"));
        assertTrue(shown("CENTER_TEXT"));
    }

    @Test
    public void changeHappyCityTabSelectsOnlyAnExistingOtherTab() {
        // Three tabs with index 0 selected, so the valid indexes are 0 to 2.
        bar.happyCityTabController.tabBar.setTabs(new String[]{"推荐", "游戏", "排行"}, 0);
        bar.changeHappyCityTab(2);
        assertEquals(2, bar.happyCityTabController.tabBar.getSelectedIndex());
        assertTrue(bar.happyCityTabController.tabBar.getTab(2).view.isSelected());
        assertTrue(!bar.happyCityTabController.tabBar.getTab(0).view.isSelected());
        // Index 5 is past the last tab, so the selection stays at 2.
        bar.changeHappyCityTab(5);
        assertEquals(2, bar.happyCityTabController.tabBar.getSelectedIndex());
    }

    @Test
    public void theGuildRevisionRedPointFollowsPendingApplications() {
        GuildRevisionTabView tabView = new GuildRevisionTabView(activity);
        bar.setGuildRevisionTabView(tabView);
        View point = tabView.findViewById(R.id.revision_tab_right_point);
        // The red point on the attached tab view follows the boolean: VISIBLE for true, GONE for
        // false.
        bar.setGuildRevisionRightShow(true);
        assertEquals(View.VISIBLE, point.getVisibility());
        bar.setGuildRevisionRightShow(false);
        assertEquals(View.GONE, point.getVisibility());
    }

    @Test
    public void centerViewReplacesTheCenterContent() {
        TextView first = new TextView(activity);
        TextView second = new TextView(activity);
        bar.setCenterView(first);
        bar.setCenterView(second);
        // Each call replaces the previous center content. The null call leaves the last non-null
        // view in place, so the container holds only the second view.
        bar.setCenterView(null);
        ViewGroup center = (ViewGroup) bar.findViewWithTag("CENTER_CONTAINER");
        assertEquals(1, center.getChildCount());
        assertSame(second, center.getChildAt(0));
    }
}

/*
 * Tests the game home's top-tab pager, reached through the home screen's discovery tab, against a
 * JSON seed file. openWithTabs writes the seed to a temp file and points the "ga.server.seed"
 * property at it. It then resets AppServer and ServiceLocator, launches HomeActivity through
 * IntentRouter, clicks the discovery tab and takes page 2 of the home pager. The tests read the
 * fragment's viewPager and its private tabView directly. tearDown clears the property and resets
 * both singletons, so each test's seed stays its own.
 */
package com.rennonix.ga.client.home.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.rennonix.ga.R;
import com.rennonix.ga.client.home.HomeActivity;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.HomePageAdapter;
import unnamed.IntentRouter;
import unnamed.ServiceLocator;

/** The home's discovery page: the game home's top tabs as the stand-in's game page gives them. */
@RunWith(RobolectricTestRunner.class)
public class HomeGameMainTabFragmentTest {

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
        ServiceLocator.reset();
    }

    @Test
    public void theTabsReadFromTheServerReplaceTheGameTabAloneAndItsButtonOpensTheSearch() throws Exception {
        // The middle tab has no url while the outer two do; the tab count and titles below show
        // how each kind is paged.
        HomeGameMainTabFragment fragment = openWithTabs("{\"title\":\"精选\",\"url\":\"/web/picks\"},"
                + "{\"title\":\"游戏\"},{\"title\":\"活动\",\"url\":\"/web/game_events\"}");
        FragmentActivity activity = fragment.getActivity();

        PagerAdapter pages = fragment.viewPager.getAdapter();
        // Three seeded tabs give three pages, so the url-less middle tab still counts as a page.
        assertEquals(3, pages.getCount());
        assertEquals("精选", pages.getPageTitle(0).toString());
        assertEquals("活动", pages.getPageTitle(2).toString());

        // tabView is private, so reflection is the only way to reach its right button from here.
        Field tabView = HomeGameMainTabFragment.class.getDeclaredField("tabView");
        tabView.setAccessible(true);
        ((HomeGameTabView) tabView.get(fragment)).findViewById(R.id.home_game_right_bt).performClick();
        // Idling the main looper runs the posted fragment transaction before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // The search page is expected at the activity's content root, not inside the home pager.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof GameSearchMainFragment);
    }

    @Test
    public void newTopTabsFromTheServerKeepTheUserOnHisTab() throws Exception {
        HomeGameMainTabFragment fragment = openWithTabs("{\"title\":\"精选\",\"url\":\"/web/picks\"},"
                + "{\"title\":\"游戏\"},{\"title\":\"活动\",\"url\":\"/web/game_events\"}");
        // Moving to page 2 before the refresh sets up the later check that a changed adapter keeps
        // the current item.
        fragment.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();

        // Appending to the live seed array adds a fourth tab without rewriting the file, and the
        // request on the next line reloads the list from it.
        AppServer.get().seed().getJSONArray("gameTopTabs").put(new JSONObject("{\"title\":\"礼包\",\"url\":\"/web/gifts\"}"));
        ServiceLocator.getGameService().requestGameTabGetList(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, fragment.viewPager.getAdapter().getCount());
        assertEquals(2, fragment.viewPager.getCurrentItem());
    }

    private static HomeGameMainTabFragment openWithTabs(String tabs) throws Exception {
        // The session entry signs in uid 7, the one seeded account; the tabs string is spliced
        // into the gameTopTabs array as given, so it must be valid array members.
        String json = "{\"accounts\":[{\"uid\":7,\"account\":\"amy\",\"password\":\"p\",\"nickname\":\"Amy\"}],"
                + "\"session\":{\"uid\":7},\"gameTopTabs\":[" + tabs + "]}";
        File file = File.createTempFile("gamehome", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The property is set before both resets, so the instances created after them see this
        // file.
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        ServiceLocator.reset();
        // A plain Activity acts as the launcher; the intent IntentRouter starts from it is
        // replayed into HomeActivity, so the home gets the same extras it would get in the app.
        Activity from = Robolectric.setupActivity(Activity.class);
        IntentRouter.toHomeWithExtras(from, new Bundle());
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.home_tab_discovery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager home = activity.findViewById(R.id.home_view_pager);
        // Index 2 of the home pager's adapter is taken to be the game home; the cast fails if
        // another fragment sits there.
        return (HomeGameMainTabFragment) ((HomePageAdapter) home.getAdapter()).getFragment(2);
    }
}

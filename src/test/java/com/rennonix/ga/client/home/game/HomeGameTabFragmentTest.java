/*
 * Tests the discovery game page, HomeGameTabFragment, hosted alone in a plain FragmentActivity and
 * fed by a JSON seed. seed() writes the accounts, an optional session, any extra entries and the
 * shared GAMES block to a temp file. It sets the "ga.server.seed" property to that file and resets
 * AppServer and ServiceLocator. open() then adds the fragment with commitNow and idles the main
 * looper so its request completes. The tests read the fragment's area fields and views directly,
 * and the last test instead reaches the page through HomeActivity. tearDown undoes the property
 * and both singletons.
 */
package com.rennonix.ga.client.home.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.home.HomeActivity;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.HomePageAdapter;
import unnamed.IntentRouter;
import unnamed.ServiceLocator;

/** The discovery tab's game page on the stand-in's games: its areas, retry and downloads. */
@RunWith(RobolectricTestRunner.class)
public class HomeGameTabFragmentTest {

    /**
     * Five games over three areas: Saga is listed second but flagged top, and the two hot games
     * differ in downloads (5 and 50), so the expected order in each area differs from the listed
     * order.
     */
    private static final String GAMES = "\"discoveryGames\":["
            + "{\"gameId\":1,\"name\":\"Sword\",\"area\":\"best\"},"
            + "{\"gameId\":2,\"name\":\"Saga\",\"area\":\"best\",\"top\":true},"
            + "{\"gameId\":3,\"name\":\"Farm\",\"area\":\"new\"},"
            + "{\"gameId\":4,\"name\":\"Kart\",\"area\":\"hot\",\"downloads\":5},"
            + "{\"gameId\":5,\"name\":\"Chess\",\"area\":\"hot\",\"downloads\":50}],"
            + "\"gameMatch\":{\"title\":\"Spring Cup\",\"url\":\"http://127.0.0.1/cup\"},"
            + "\"gameBanners\":[{\"title\":\"Summer event\",\"url\":\"http://127.0.0.1/e\"}]";

    private static HomeGameTabFragment open(boolean signedIn) throws Exception {
        // No extra seed entries, only the accounts, optional session and GAMES.
        return open(signedIn, "");
    }

    private static HomeGameTabFragment open(boolean signedIn, String more) throws Exception {
        seed(signedIn, more);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        HomeGameTabFragment fragment = new HomeGameTabFragment();
        // commitNow attaches the fragment synchronously, and the idle after it lets the posted
        // load results reach the views.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private static void seed(boolean signedIn, String more) throws Exception {
        // `more` goes in just before GAMES with nothing between, so any non-empty value must end
        // with a comma; an empty string adds nothing.
        String json = "{\"accounts\":[{\"uid\":7,\"account\":\"amy\",\"password\":\"p\",\"nickname\":\"Amy\"}],"
                + (signedIn ? "\"session\":{\"uid\":7}," : "") + more + GAMES + "}";
        File file = File.createTempFile("discovery", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        ServiceLocator.reset();
    }

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
        ServiceLocator.reset();
    }

    /**
     * Reads the game_name text of the card at the given index in an area container; a missing
     * child throws rather than returning empty.
     */
    private static String name(ViewGroup area, int index) {
        return ((TextView) area.getChildAt(index).findViewById(R.id.game_name)).getText().toString();
    }

    @Test
    public void showsEachAreaFromTheServer() throws Exception {
        HomeGameTabFragment fragment = open(true);

        assertEquals(View.VISIBLE, fragment.contentArea.getVisibility());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
        ViewGroup best = (ViewGroup) fragment.masterpieceArea.getView().findViewById(R.id.game_area_container);
        // Saga comes first although it is listed second, because it is the one flagged top; the
        // two children are the two "best" games.
        assertEquals("Saga", name(best, 0));
        assertEquals(2, best.getChildCount());
        ViewGroup hot = (ViewGroup) fragment.hotTopArea.getView().findViewById(R.id.game_area_container);
        // Chess (50 downloads) is expected ahead of Kart (5), so the hot area is ordered by
        // downloads, highest first.
        assertEquals("Chess", name(hot, 0));
        assertEquals("Kart", name(hot, 1));
        TextView match = (TextView) fragment.gameCircleArea.getView().findViewById(R.id.game_circle_match_title);
        assertEquals("Spring Cup", match.getText().toString());
        ViewGroup banners = (ViewGroup) fragment.getView().findViewById(R.id.banner_container);
        // The banner container's first child is expected to be a TextView holding the banner
        // title.
        assertEquals("Summer event", ((TextView) banners.getChildAt(0)).getText().toString());
    }

    @Test
    public void aRefusedRequestOffersRetry() throws Exception {
        // With no session in the seed, the request fails, so the loading view stays up with its
        // retry button.
        HomeGameTabFragment fragment = open(false);

        assertEquals(View.VISIBLE, fragment.loadingView.getVisibility());
        assertEquals(View.GONE, fragment.contentArea.getVisibility());
        View retry = fragment.getView().findViewById(R.id.retry_button);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Setting the server's session to uid 7 makes the repeated request succeed: the content
        // shows and the retry button hides.
        AppServer.get().setSessionUid(7);
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.contentArea.getVisibility());
        assertEquals(View.GONE, retry.getVisibility());
    }

    @Test
    public void unreadCircleMessagesShowTheirCountOnTheCircleEntry() throws Exception {
        // Of the three messages in circle 1, which uid 7 follows, two are by uid 7 and one by uid
        // 8; the red point is expected to read "2".
        HomeGameTabFragment fragment = open(true, "\"circles\":[{\"id\":1,\"name\":\"Sword Circle\",\"followers\":[7]}],"
                + "\"circleMessages\":[{\"id\":1,\"uid\":7,\"circleId\":1,\"content\":\"hi\"},"
                + "{\"id\":2,\"uid\":7,\"circleId\":1,\"content\":\"again\"},{\"id\":3,\"uid\":8,\"circleId\":1}],");
        View entry = fragment.gameCircleArea.getView();

        TextView redPoint = (TextView) entry.findViewById(R.id.game_circle_apply_red_point);
        assertEquals(View.VISIBLE, redPoint.getVisibility());
        assertEquals("2", redPoint.getText().toString());
        // With this circle seeded, the first circle container is expected to stay hidden.
        assertEquals(View.GONE, entry.findViewById(R.id.game_circle_1_container).getVisibility());
    }

    @Test
    public void theNewAndHotGameAreasShowTheirGamesWithoutTheEmptyNote() throws Exception {
        HomeGameTabFragment fragment = open(true);
        View area = fragment.newGameArea.getView();
        // Farm is the only "new" game, so it is the first and only card, and the empty note stays
        // hidden.
        assertEquals("Farm", name((ViewGroup) area.findViewById(R.id.game_area_container), 0));
        assertEquals(View.GONE, area.findViewById(R.id.widget_empty_view_container).getVisibility());
        area = fragment.hotTopArea.getView();
        assertEquals("Chess", name((ViewGroup) area.findViewById(R.id.game_area_container), 0));
        assertEquals(View.GONE, area.findViewById(R.id.widget_empty_view_container).getVisibility());
    }

    @Test
    public void aCardsButtonStartsTheDownload() throws Exception {
        HomeGameTabFragment fragment = open(true);
        ViewGroup news = (ViewGroup) fragment.newGameArea.getView().findViewById(R.id.game_area_container);
        // The first card of the new area is Farm, game 3, which is why the download check below
        // asks about id 3.
        TextView button = (TextView) news.getChildAt(0).findViewById(R.id.game_button);
        assertEquals("下载", button.getText().toString());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ServiceLocator.getGameDownloadManager().isGameDownloading(3));
        // Once the download starts, the button's label changes from its idle text to a percentage
        // starting at "0%".
        assertEquals("0%", button.getText().toString());
    }

    @Test
    public void onTheHomesDiscoveryPageEachAreaShowsOnceAfterTheTopTabsArrive() throws Exception {
        // Two top tabs: one without a url and one with a url, giving a two-page game home.
        seed(true, "\"gameTopTabs\":[{\"title\":\"游戏\"},{\"title\":\"活动\",\"url\":\"/web/game_events\"}],");
        Activity from = Robolectric.setupActivity(Activity.class);
        IntentRouter.toHomeWithExtras(from, new Bundle());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        home.findViewById(R.id.home_tab_discovery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeGameMainTabFragment gameHome = (HomeGameMainTabFragment) ((HomePageAdapter) ((ViewPager) home
                .findViewById(R.id.home_view_pager)).getAdapter()).getFragment(2);
        assertEquals(2, gameHome.viewPager.getAdapter().getCount());
        HomeGameTabFragment fragment = null;
        // The child manager can hold more than one HomeGameTabFragment, so the loop keeps the one
        // whose view is a direct child of the pager; if several match, the last one wins.
        for (Fragment page : gameHome.getChildFragmentManager().getFragments()) {
            if (page instanceof HomeGameTabFragment && page.getView() != null && page.getView().getParent() == gameHome.viewPager) {
                fragment = (HomeGameTabFragment) page;
            }
        }

        // Five child fragments and a single child in masterpiece_area check that waiting for the
        // top tabs does not add each area twice.
        assertEquals(5, fragment.getChildFragmentManager().getFragments().size());
        assertEquals(1, ((ViewGroup) fragment.getView().findViewById(R.id.masterpiece_area)).getChildCount());
        assertEquals("Saga", name((ViewGroup) fragment.masterpieceArea.getView().findViewById(R.id.game_area_container), 0));
    }
}

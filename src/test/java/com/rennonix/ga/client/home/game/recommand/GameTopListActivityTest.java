/*
 * Tests GameTopListActivity's three ranking pages against a seed of top games. open() writes the
 * games to a temp seed file, resets AppServer and ServiceLocator, and starts the activity on tab
 * 1. page() finds a GameTopListFragment by gameType, and list() lays out its recycler so rows can
 * be read by index. Row 0 holds the top three games and each later row holds one ranked game. The
 * last two tests press a row's download button with and without a mobile network set up, and feed
 * download events through EventCenter.
 */
package com.rennonix.ga.client.home.game.recommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.service.game.IGameEvent;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.ServiceLocator;

/** The game rankings on the stand-in's top games: their order and each game's download button. */
@RunWith(RobolectricTestRunner.class)
public class GameTopListActivityTest {

    /**
     * The three fields give different orders: by downloads Saga, Farm, Sword; by release time
     * Sword, Farm, Saga; by week downloads Sword, Farm, Saga.
     */
    private static final String SWORD_SAGA_FARM =
            "{\"gameId\":1,\"name\":\"Sword\",\"downloads\":10,\"releaseTime\":500,\"weekDownloads\":8},"
            + "{\"gameId\":2,\"name\":\"Saga\",\"downloads\":90,\"releaseTime\":100,\"weekDownloads\":1},"
            + "{\"gameId\":3,\"name\":\"Farm\",\"downloads\":30,\"releaseTime\":400,\"weekDownloads\":2}";

    private static GameTopListActivity open() throws Exception {
        // With all five games, downloads rank Saga 90, Chess 50, Farm 30, Sword 10, Kart 5.
        // Release time ranks Sword, Farm, Kart, Chess, Saga. Week downloads rank Kart, Sword,
        // Chess, Farm, Saga.
        return open(SWORD_SAGA_FARM + ","
                + "{\"gameId\":4,\"name\":\"Kart\",\"downloads\":5,\"releaseTime\":300,\"weekDownloads\":9},"
                + "{\"gameId\":5,\"name\":\"Chess\",\"downloads\":50,\"releaseTime\":200,\"weekDownloads\":3}");
    }

    private static GameTopListActivity open(String topGames) throws Exception {
        String json = "{\"accounts\":[{\"uid\":7,\"account\":\"amy\",\"password\":\"p\",\"nickname\":\"Amy\"}],"
                + "\"session\":{\"uid\":7},\"topGames\":[" + topGames + "]}";
        File file = File.createTempFile("toplist", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        ServiceLocator.reset();
        // game_tab_pos 1 opens on the pager's second page, which the tests read as page type 1,
        // ranked by downloads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameTopListActivity.class).putExtra("game_tab_pos", 1);
        GameTopListActivity activity = Robolectric.buildActivity(GameTopListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static GameTopListFragment page(GameTopListActivity activity, int type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Type 0 is the new-game page, 1 the download ranking and 2 the rising ranking, going
            // by the orders the tests expect.
            if (fragment instanceof GameTopListFragment && ((GameTopListFragment) fragment).gameType == type) {
                return (GameTopListFragment) fragment;
            }
        }
        // No page of that type has been added, for example because its tab was never shown.
        throw new AssertionError("no page of type " + type);
    }

    private static RecyclerView list(GameTopListFragment page) {
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.top_game_recycler);
        // An exact 1080 by 4000 layout is tall enough for every row to be bound, so getChildAt
        // reaches each rank directly.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
        ServiceLocator.reset();
    }

    @Test
    public void ranksTheGamesByDownloadsOnTheChosenTab() throws Exception {
        GameTopListActivity activity = open();

        assertEquals(1, ((ViewPager) activity.findViewById(R.id.top_list_pager)).getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_list_tab_hot_selected).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.top_list_tab_new_selected).getVisibility());
        RecyclerView list = list(page(activity, 1));
        View top = list.getChildAt(0);
        // Downloads 90, 50, 30 fill the top row with Saga, Chess and Farm; Sword (10) is rank 4 in
        // row 1 and Kart (5) follows.
        assertEquals("Saga", text(top.findViewById(R.id.top_game_1), R.id.game_name));
        assertEquals("Chess", text(top.findViewById(R.id.top_game_2), R.id.game_name));
        assertEquals("Farm", text(top.findViewById(R.id.top_game_3), R.id.game_name));
        assertEquals("4", text(list.getChildAt(1), R.id.rank_index));
        assertEquals("Sword", text(list.getChildAt(1), R.id.game_name));
        assertEquals("Kart", text(list.getChildAt(2), R.id.game_name));

        // Clicking the rising tab moves the selected marker from the hot tab to the rising tab.
        activity.findViewById(R.id.top_list_tab_rise_click).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_list_tab_rise_selected).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.top_list_tab_hot_selected).getVisibility());
    }

    @Test
    public void exactlyThreeGamesFillTheTopRow() throws Exception {
        // With only three games the top row takes all of them (Saga 90, Farm 30, Sword 10) and no
        // ranked rows follow.
        GameTopListActivity activity = open(SWORD_SAGA_FARM);

        RecyclerView list = list(page(activity, 1));
        assertEquals(1, list.getChildCount());
        View top = list.getChildAt(0);
        assertEquals("Saga", text(top.findViewById(R.id.top_game_1), R.id.game_name));
        assertEquals("Farm", text(top.findViewById(R.id.top_game_2), R.id.game_name));
        assertEquals("Sword", text(top.findViewById(R.id.top_game_3), R.id.game_name));
    }

    @Test
    public void theNewAndRisingTabsRankByReleaseAndByTheWeeksDownloads() throws Exception {
        GameTopListActivity activity = open();

        // The new and rising pages are added as their tabs are shown, so each click is followed by
        // an idle before its page is looked up.
        activity.findViewById(R.id.top_list_tab_new_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView news = list(page(activity, 0));
        // By release time, Sword (500) and Farm (400) lead; Kart (300) takes the third slot, so
        // row 1, rank 4, is Chess (200).
        assertEquals("Sword", text(news.getChildAt(0).findViewById(R.id.top_game_1), R.id.game_name));
        assertEquals("Farm", text(news.getChildAt(0).findViewById(R.id.top_game_2), R.id.game_name));
        assertEquals("Chess", text(news.getChildAt(1), R.id.game_name));

        activity.findViewById(R.id.top_list_tab_rise_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rising = list(page(activity, 2));
        // By week downloads, Kart (9) and Sword (8) lead; Chess (3) takes the third slot, so row 1
        // is Farm (2).
        assertEquals("Kart", text(rising.getChildAt(0).findViewById(R.id.top_game_1), R.id.game_name));
        assertEquals("Sword", text(rising.getChildAt(0).findViewById(R.id.top_game_2), R.id.game_name));
        assertEquals("Farm", text(rising.getChildAt(1), R.id.game_name));
    }

    @Test
    public void withoutANetworkTheButtonOnlySaysSo() throws Exception {
        GameTopListActivity activity = open();
        // Row 1 on the download page is Sword, game 1, which is why the download checks ask about
        // id 1.
        View button = list(page(activity, 1)).getChildAt(1).findViewById(R.id.progress_button);

        button.performClick();

        // With no network state set up, the click only shows a toast: the label stays at its idle
        // text and no download starts.
        assertEquals(activity.getString(R.string.network_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals("下载", ((TextView) button).getText().toString());
        assertTrue(!ServiceLocator.getGameDownloadManager().isGameDownloading(1));
    }

    @Test
    public void onAMobileNetworkTheDownloadStartsAfterConfirmingAndShowsItsProgress() throws Exception {
        GameTopListActivity activity = open();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network is set on the shadow ConnectivityManager, and
        // refreshNetworkState makes the network manager read it before the click.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        ServiceLocator.getNetworkManager().refreshNetworkState();
        GameTopListFragment page = page(activity, 1);
        TextView button = (TextView) list(page).getChildAt(1).findViewById(R.id.progress_button);

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On a mobile network the click first shows a dialog, and the download starts only after
        // its positive button is pressed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ServiceLocator.getGameDownloadManager().isGameDownloading(1));
        assertEquals("0%", button.getText().toString());
        // A progress of 0.5 shows as "50%", and a finished event at 1 turns the button to the open
        // label.
        EventCenter.notifyClients(IGameEvent.IGameDownloadEvent.class, "onGameDownloadChange", 1, 0.5f, false, false);
        assertEquals("50%", button.getText().toString());
        EventCenter.notifyClients(IGameEvent.IGameDownloadEvent.class, "onGameDownloadChange", 1, 1f, true, false);
        assertEquals("打开", button.getText().toString());
    }
}

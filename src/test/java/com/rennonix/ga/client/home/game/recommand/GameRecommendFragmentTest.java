/*
 * Tests the native recommend tab of the game home, reached by opening HomeActivity on a seed with
 * a single recommend top tab. open() writes six games to a temp seed file: five in the "new" area
 * by default and Golf in "hot". It resets AppServer and ServiceLocator, loads the top tabs, clicks
 * the discovery tab and returns the first GameRecommendFragment among the game home's children.
 * list() measures and lays out the recycler so its rows can be read by index. The tests drive
 * installs, downloads and download events through ServiceLocator and EventCenter, then read the
 * rank page, the game rows and their buttons.
 */
package com.rennonix.ga.client.home.game.recommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.service.game.IGameEvent;
import com.rennonix.ga.client.home.HomeActivity;
import com.rennonix.ga.client.home.game.HomeGameMainTabFragment;
import com.rennonix.ga.client.rechargelottery.RechargeLotteryDialogFragment;
import com.rennonix.ga.model.game.LocalGame;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import unnamed.HomePageAdapter;
import unnamed.ServiceLocator;

/** The game home's native recommend tab on the stand-in's games: its rank page and game cards. */
@RunWith(RobolectricTestRunner.class)
public class GameRecommendFragmentTest {

    /**
     * Each game gets packageName "pkg.<id>", which LocalGame matches to mark it installed, and two
     * tags, which give a row's tags_layout two children.
     */
    private static String game(int id, String name, String area, int downloads) {
        return "{\"gameId\":" + id + ",\"name\":\"" + name + "\",\"area\":\"" + area + "\",\"downloads\":" + downloads
                + ",\"packageName\":\"pkg." + id + "\",\"tags\":[\"RPG\",\"3D\"]}";
    }

    private static GameRecommendFragment open(String extraSeed, Intent intent) throws Exception {
        // Chess goes into "new" by default, making five new games; a caller can pass another fifth
        // game to change that count.
        return open(game(5, "Chess", "new", 50), extraSeed, intent);
    }

    private static GameRecommendFragment open(String fifthGame, String extraSeed, Intent intent) throws Exception {
        // The discovery games keep this order: Sword 10, Saga 90, Farm 30, Kart 5, the fifth game,
        // then Golf 70 in "hot". extraSeed goes after the array and before the closing brace, so a
        // non-empty value must start with a comma.
        String json = "{\"accounts\":[{\"uid\":7,\"account\":\"amy\",\"password\":\"p\",\"nickname\":\"Amy\"}],"
                + "\"session\":{\"uid\":7},\"gameTopTabs\":[{\"title\":\"推荐\",\"url\":\"recommend\"}],"
                + "\"gameAnnouncements\":[{\"title\":\"开服公告\",\"url\":\"\"}],\"discoveryGames\":["
                + game(1, "Sword", "new", 10) + "," + game(2, "Saga", "new", 90) + "," + game(3, "Farm", "new", 30) + ","
                + game(4, "Kart", "new", 5) + "," + fifthGame + "," + game(6, "Golf", "hot", 70) + "]" + extraSeed + "}";
        File file = File.createTempFile("recommend", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        ServiceLocator.reset();
        // A null intent is accepted here, and the tests that pass none get a default one.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        // The tab list is requested before the discovery click, so the recommend top tab is
        // already known when the game home builds its pages.
        ServiceLocator.getGameService().requestGameTabGetList(null);
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.home_tab_discovery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        HomeGameMainTabFragment home = (HomeGameMainTabFragment) ((HomePageAdapter) ((ViewPager) activity.findViewById(R.id.home_view_pager)).getAdapter()).getFragment(2);
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof GameRecommendFragment) {
                return (GameRecommendFragment) page;
            }
        }
        // Reaching this point means none of the game home's children is a recommend fragment.
        throw new AssertionError("the recommend tab is not shown");
    }

    private static RecyclerView list(GameRecommendFragment fragment) {
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.game_recommend_list);
        // An unattached RecyclerView has no size and binds no rows; an exact 1080 by 8000 layout
        // is tall enough for every row to be bound, so getChildAt can address them by index.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String state(View row) {
        return text(row, R.id.progress_button);
    }

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
        ServiceLocator.reset();
    }

    @Test
    public void listsTheGamesRanksTheNewOnesAndShowsEachGamesState() throws Exception {
        GameRecommendFragment fragment = open("", null);
        // Installing pkg.2 gives Saga the open label and starting game 3 gives Farm "0%".
        // notifyDataSetChanged makes the next layout rebind the rows with those states.
        ServiceLocator.getGameService().setLocalGames(Collections.singletonList(new LocalGame("pkg.2")));
        ServiceLocator.getGameService().downloadGame(3, 1, null);
        fragment.adapter.notifyDataSetChanged();
        RecyclerView list = list(fragment);

        // Row 2 is the announcement and row 1 holds the rank page.
        assertEquals("开服公告", ((TextView) list.getChildAt(2)).getText().toString());
        GameRankPageView rank = (GameRankPageView) list.getChildAt(1).findViewById(R.id.game_recommend_rank_page);
        // The rank page shows Sword, Saga and Farm, the seed order, not the download order (Saga
        // 90 would lead); the fourth game, Kart, goes to extra_list with index "4".
        assertEquals("Sword", text(rank, R.id.first_name));
        assertEquals("Saga", text(rank, R.id.second_name));
        assertEquals("Farm", text(rank, R.id.third_name));
        View fourth = ((android.view.ViewGroup) rank.findViewById(R.id.extra_list)).getChildAt(0);
        assertEquals("4", text(fourth, R.id.rank_index));
        assertEquals("Kart", text(fourth, R.id.game_name));
        assertEquals(2, ((android.view.ViewGroup) fourth.findViewById(R.id.tags_layout)).getChildCount());
        assertEquals("打开", state(rank.findViewById(R.id.second_button)));
        assertEquals("0%", state(rank.findViewById(R.id.third_button)));
        assertEquals("下载", state(rank.findViewById(R.id.first_button)));
        // A finished event for game 1 at progress 1 turns Sword's rank button to the open label
        // without a rebind, so the rank page updates from the event itself.
        EventCenter.notifyClients(IGameEvent.IGameDownloadEvent.class, "onGameDownloadChange", 1, 1f, true, false);
        assertEquals("打开", state(rank.findViewById(R.id.first_button)));

        // Rows 3 to 8 list all six games in seed order, Sword at 3 and Golf at 8; row 4 is Saga,
        // installed earlier, so it shows the open label.
        assertEquals("Sword", text(list.getChildAt(3), R.id.game_name));
        assertEquals("Golf", text(list.getChildAt(8), R.id.game_name));
        assertEquals("打开", state(list.getChildAt(4)));
        assertEquals("下载", state(list.getChildAt(8)));

        // The right button starts GameTopListActivity, while tapping the search input adds
        // GameSearchMainFragment at the activity's content root.
        fragment.getView().findViewById(R.id.search_bar_right_button).performClick();
        assertEquals(GameTopListActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
        fragment.getView().findViewById(R.id.search_bar_input).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.getActivity().getSupportFragmentManager().findFragmentById(android.R.id.content)
                instanceof com.rennonix.ga.client.home.game.GameSearchMainFragment);
    }

    @Test
    public void fourNewGamesRankTheFourthInItsOwnRow() throws Exception {
        // With Chess moved to "hot", four new games remain, and the rank page's extra list is
        // expected to hold exactly one row, Kart at rank 4.
        GameRecommendFragment fragment = open(game(5, "Chess", "hot", 50), "", null);
        RecyclerView list = list(fragment);
        GameRankPageView rank = (GameRankPageView) list.getChildAt(1).findViewById(R.id.game_recommend_rank_page);
        android.view.ViewGroup extra = (android.view.ViewGroup) rank.findViewById(R.id.extra_list);
        assertEquals(1, extra.getChildCount());
        assertEquals("4", text(extra.getChildAt(0), R.id.rank_index));
        assertEquals("Kart", text(extra.getChildAt(0), R.id.game_name));
        // No rebind is requested here, so the extra row's download button must change to "0%" on
        // its own.
        ServiceLocator.getGameService().downloadGame(4, 1, null);
        assertEquals("0%", state(extra.getChildAt(0).findViewById(R.id.download_button)));
    }

    @Test
    public void aGameSdksLaunchPutsItsGameFirstOnceAndANonNumericIdKeepsTheOrder() throws Exception {
        // A Key_GameID of "5" puts Chess, game 5, at row 3 ahead of Sword, and the extra is then
        // set to "", so the move is made only once.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("Key_GameID", "5");
        GameRecommendFragment fragment = open("", intent);
        assertEquals("Chess", text(list(fragment).getChildAt(3), R.id.game_name));
        assertEquals("", fragment.getActivity().getIntent().getStringExtra("Key_GameID"));
        // The fragment is removed and tearDown run by hand so that the second open starts from a
        // fresh seed and fresh singletons; the @After tearDown still runs at the end.
        fragment.getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        tearDown();

        // A non-numeric id is ignored, leaving Sword at row 3.
        intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("Key_GameID", "chess");
        fragment = open("", intent);
        assertEquals("Sword", text(list(fragment).getChildAt(3), R.id.game_name));
    }

    @Test
    public void withoutChancesAToastSaysSoAndARechargeChanceShowsTheRechargeLotteryAndItsIcon() throws Exception {
        // The string stops just before the rechargeChances value, so each open appends a count and
        // closes the user object and the array; it starts with a comma as extraSeed requires.
        String lottery = ",\"lotteries\":[{\"lotteryId\":1,\"kind\":\"recharge\",\"name\":\"n\",\"url\":\"\",\"cost\":0}],"
                + "\"lotteryUsers\":[{\"uid\":7,\"tcoin\":100,\"loginChances\":0,\"rechargeChances\":";
        // With zero recharge chances only a toast appears and no dialog fragment is added.
        GameRecommendFragment fragment = open(lottery + "0}]", null);
        assertEquals("没有抽奖次数", ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.getChildFragmentManager().getFragments().isEmpty());
        tearDown();

        // One recharge chance shows RechargeLotteryDialogFragment as the first child and makes the
        // lottery icon visible.
        fragment = open(lottery + "1}]", null);
        assertTrue(fragment.getChildFragmentManager().getFragments().get(0) instanceof RechargeLotteryDialogFragment);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.game_recommend_lottery).getVisibility());
    }
}

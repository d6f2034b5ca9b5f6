/*
 * Tests GameSearchMainFragment against an AppServer seeded from a temporary JSON file. Without a
 * keyword the list shows only games some guild plays; a keyword shows matching games and circles,
 * and an empty keyword is refused. open() writes the seed and points the ga.server.seed property
 * at it, then resets AppServer and ServiceLocator before the fragment is created. tearDown undoes
 * the same three steps.
 */
package com.rennonix.ga.client.home.game;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.base.SearchView;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.ServiceLocator;

/** The game search on the stand-in: the games guilds play, then a keyword's games and circles. */
@RunWith(RobolectricTestRunner.class)
public class GameSearchMainFragmentTest {

    private static GameSearchMainFragment open() throws Exception {
        // User 7 is signed in. Guild 301 plays only game 1 (Sword), so that is the only starting
        // row. Saga appears both as a game and as a circle name; Farm exists only as a discovery
        // game.
        String json = "{\"accounts\":[{\"uid\":7,\"account\":\"amy\",\"password\":\"p\",\"nickname\":\"Amy\"}],"
                + "\"session\":{\"uid\":7},"
                + "\"games\":[{\"gameId\":1,\"name\":\"Sword\"},{\"gameId\":2,\"name\":\"Saga\"}],"
                + "\"guilds\":[{\"guildId\":301,\"name\":\"Knights\",\"games\":[{\"gameId\":1}]}],"
                + "\"discoveryGames\":[{\"gameId\":2,\"name\":\"Saga\",\"area\":\"best\"},{\"gameId\":3,\"name\":\"Farm\",\"area\":\"new\"}],"
                + "\"circles\":[{\"id\":1,\"name\":\"Saga Circle\",\"followers\":[]}]}";
        File file = File.createTempFile("gamesearch", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The property must be set before the resets below, so that the rebuilt server and locator
        // read this file.
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        ServiceLocator.reset();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        GameSearchMainFragment fragment = new GameSearchMainFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Measures the list exactly at 1080 by 2000 and lays it out so its rows exist as children.
     * Each child is read as a TextView and joined with ';', for example "Sword;" for one row.
     */
    private static String rows(GameSearchMainFragment fragment) {
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.game_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i)).getText()).append(';');
        }
        return rows.toString();
    }

    private static void search(GameSearchMainFragment fragment, String keyword) {
        SearchView bar = (SearchView) fragment.getView().findViewById(R.id.search_view);
        // Types the keyword and clicks the bar's child at index 1 to run the search, then drains
        // the looper so results are shown.
        bar.inputView.setText(keyword);
        ((ViewGroup) bar).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
        ServiceLocator.reset();
    }

    @Test
    public void showsTheGamesGuildsPlayThenAKeywordsGamesAndCircles() throws Exception {
        GameSearchMainFragment fragment = open();
        // Only Sword is played by a guild, so it is the single row and the empty view is still
        // shown.
        assertEquals("Sword;", rows(fragment));
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());

        search(fragment, "sa");

        // "sa" matches Saga regardless of case: the game row carries the "（游戏）" suffix and the
        // circle follows it. Sword and Farm do not contain "sa".
        assertEquals("Saga（游戏）;Saga Circle;", rows(fragment));
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
    }

    @Test
    public void anEmptyKeywordIsRefusedWithAPrompt() throws Exception {
        GameSearchMainFragment fragment = open();

        search(fragment, "");

        assertEquals("请输入游戏名", ShadowToast.getTextOfLatestToast());
        // The refused search leaves the starting list unchanged.
        assertEquals("Sword;", rows(fragment));
    }
}

/*
 * Robolectric tests for the circle search, run as uid 7. open() seeds two circles and three
 * discovery-game entries, two of which share game id 5, resets AppServer and ServiceLocator, and
 * starts GameCircleSearchActivity through IntentRouter. search() types a keyword into the
 * SearchView, presses its second child and idles the looper. One test checks that game and circle
 * matches appear in the results; the other checks that a blank keyword is turned away.
 */
package com.rennonix.ga.client.user.gamecircles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.base.SearchView;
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

import unnamed.IntentRouter;
import unnamed.ServiceLocator;

/** The circle search (the GAME_CIRCLE_SEARCH route): games and circles by name. */
@RunWith(RobolectricTestRunner.class)
public class GameCircleSearchActivityTest {

    private static GameCircleSearchActivity open() throws Exception {
        // Game 5 appears twice under different areas, so a search for it shows whether duplicates
        // are merged.
        String json = "{\"accounts\":[{\"uid\":7,\"account\":\"amy\",\"password\":\"p\",\"nickname\":\"Amy\"}],"
                + "\"session\":{\"uid\":7},"
                + "\"circles\":[{\"id\":1,\"name\":\"Sword Circle\"},{\"id\":2,\"name\":\"Farm Circle\"}],"
                + "\"discoveryGames\":[{\"gameId\":5,\"name\":\"Sword\",\"area\":\"best\"},"
                + "{\"gameId\":5,\"name\":\"Sword\",\"area\":\"hot\"},{\"gameId\":6,\"name\":\"Kart\",\"area\":\"new\"}]}";
        File file = File.createTempFile("search", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        ServiceLocator.reset();
        Application app = RuntimeEnvironment.getApplication();
        IntentRouter.toGameCircleSearch(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        // The looper is not idled here; search() does that after the keyword is entered.
        return Robolectric.buildActivity(GameCircleSearchActivity.class, started).setup().get();
    }

    private static void search(GameCircleSearchActivity activity, String keyword) {
        SearchView searchView = (SearchView) activity.findViewById(R.id.view_search);
        searchView.editText.setText(keyword);
        // The SearchView's child at index 1 is pressed to run the search.
        searchView.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
        ServiceLocator.reset();
    }

    @Test
    public void findsGamesOnceAndCirclesByName() throws Exception {
        GameCircleSearchActivity activity = open();
        search(activity, "sword");

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_search_result);
        // Exact 1080×1920 specs with a layout pass give the list child views, so getChildAt
        // returns bound rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Worked case: lowercase "sword" matches the two entries of game 5, shown as one row, and
        // "Sword Circle", for two rows in total. "Kart" and "Farm Circle" do not match.
        assertEquals(2, list.getAdapter().getItemCount());
        // The game row uses the search_result_game format with the game's name, and comes before
        // the circle row.
        assertEquals(activity.getString(R.string.search_result_game, "Sword"), ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Sword Circle", ((TextView) list.getChildAt(1)).getText().toString());
    }

    @Test
    public void anEmptyKeywordIsRefusedWithoutARequest() throws Exception {
        GameCircleSearchActivity activity = open();
        // A keyword made only of spaces counts as empty.
        search(activity, "  ");

        assertEquals(activity.getString(R.string.search_hint), ShadowToast.getTextOfLatestToast());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_search_result);
        // The refused search leaves the result list with no items.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}

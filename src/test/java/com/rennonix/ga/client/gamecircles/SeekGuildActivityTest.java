/*
 * Opens the guild-seeking screen over the default seed and checks that its grid lists only games
 * with recruits, each cell giving the game name and its recruit count. The seed has one recruit,
 * for game 1, so one cell is expected.
 */
package com.rennonix.ga.client.gamecircles;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.rennonix.ga.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SeekGuildActivityTest {

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    @Test
    public void listsTheGamesWithRecruitsAndTheirCounts() throws Exception {
        CircleSeed.install(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeekGuildActivity.class);
        SeekGuildActivity activity = Robolectric.buildActivity(SeekGuildActivity.class, intent).setup().get();
        CircleSeed.idle();
        GridView grid = (GridView) activity.findViewById(R.id.all_guild_grid_view);
        assertEquals(1, grid.getAdapter().getCount());
        // Cell text is the game name, a newline, then the count with a fixed suffix.
        assertEquals("王者荣耀\n1个招募", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
    }
}

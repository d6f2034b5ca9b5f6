/*
 * Opens the ranked games screen with game_type 1 and checks that its list shows only the games the
 * seed marks hot. Of the two seeded games only game 1 is hot, so one row with gameId 1 is
 * expected.
 */
package com.rennonix.ga.client.gamecircles;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rennonix.ga.R;
import com.rennonix.ga.model.game.TopGame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TopGameActivityTest {

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    @Test
    public void theHotListShowsOnlyTheHotGames() throws Exception {
        CircleSeed.install(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopGameActivity.class).putExtra("game_type", 1);
        TopGameActivity activity = Robolectric.buildActivity(TopGameActivity.class, intent).setup().get();
        CircleSeed.idle();

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list_view)).getRefreshableView();
        // The pull-to-refresh list adds header and footer views, which are subtracted so that only
        // game rows are counted.
        int rows = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        assertEquals(1, rows);
        // The first game row sits right after the headers.
        assertEquals(1, ((TopGame) list.getItemAtPosition(list.getHeaderViewsCount())).gameId);
    }
}

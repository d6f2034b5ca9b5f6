package com.rennonix.ga.client.gamecircles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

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

    private static ListView open(int gameType) throws Exception {
        CircleSeed.install(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopGameActivity.class).putExtra("game_type", gameType);
        TopGameActivity activity = Robolectric.buildActivity(TopGameActivity.class, intent).setup().get();
        CircleSeed.idle();
        TopGameFragment fragment = (TopGameFragment) activity.getSupportFragmentManager().findFragmentById(com.rennonix.ga.R.id.container);
        PullToRefreshListView list = TopGameFragment.getListView(fragment);
        return list.getRefreshableView();
    }

    private static String row(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    @Test
    public void listsTheStandInsRankedGamesMostDownloadedFirst() throws Exception {
        ListView list = open(0);
        assertTrue(list.getAdapter().getCount() >= 2);
        assertTrue(row(list, list.getHeaderViewsCount()), row(list, list.getHeaderViewsCount()).contains("王者荣耀"));
        assertTrue(row(list, list.getHeaderViewsCount() + 1).contains("原神"));
    }

    @Test
    public void theHotListHoldsOnlyHotGames() throws Exception {
        ListView list = open(1);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}

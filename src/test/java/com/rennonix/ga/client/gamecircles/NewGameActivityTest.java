package com.rennonix.ga.client.gamecircles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rennonix.ga.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewGameActivityTest {

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    @Test
    public void listsTheNewGameCirclesAndATapJoinsOne() throws Exception {
        CircleSeed.install(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewGameActivity.class);
        NewGameActivity activity = Robolectric.buildActivity(NewGameActivity.class, intent).setup().get();
        CircleSeed.idle();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.activity_layout_listView)).getRefreshableView();
        int first = list.getHeaderViewsCount();
        assertEquals(1, list.getAdapter().getCount() - first - list.getFooterViewsCount());
        String row = ((TextView) list.getAdapter().getView(first, null, list)).getText().toString();
        assertTrue(row, row.contains("原神") && row.contains("0人关注"));

        list.performItemClick(null, first, 0);
        CircleSeed.idle();

        row = ((TextView) list.getAdapter().getView(first, null, list)).getText().toString();
        assertTrue(row, row.contains("1人关注"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(""));
    }
}

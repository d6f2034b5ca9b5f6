/*
 * Tests how the hot activities list pages. open() writes a seed file holding a given number of
 * activities, points the ga.server.seed system property at it, resets AppServer and
 * ServiceLocator, and builds GameCircleActivityActivity. The test with twelve activities shows ten
 * at first and two more after a scroll. The test with none shows the empty view instead of the
 * list. tearDown clears the property and resets both singletons so later tests start fresh.
 */
package com.rennonix.ga.client.user.gamecircles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.ActivityListAdapter;
import unnamed.ActivityListScrollListener;
import unnamed.ServiceLocator;

/** The hot activities of the game circles, read a page of ten at a time. */
@RunWith(RobolectricTestRunner.class)
public class GameCircleActivityActivityTest {

    private static GameCircleActivityActivity open(int activities) throws Exception {
        StringBuilder json = new StringBuilder("{\"circleActivities\":[");
        for (int i = 1; i <= activities; i++) {
            // Activities get ids 1 to N and titles A1 to AN; with N of 0 the array stays empty.
            json.append(i > 1 ? "," : "").append("{\"activityId\":").append(i).append(",\"title\":\"A").append(i).append("\"}");
        }
        json.append("]}");
        File file = File.createTempFile("activities", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        // Set before the resets that follow, and cleared again in tearDown so later tests don't
        // load this file.
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        ServiceLocator.reset();
        GameCircleActivityActivity activity = Robolectric.buildActivity(GameCircleActivityActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
        ServiceLocator.reset();
    }

    @Test
    public void readsTheNextPageAtTheEndOfTheList() throws Exception {
        GameCircleActivityActivity activity = open(12);
        GameCircleActivityListFragment fragment = (GameCircleActivityListFragment)
                activity.getSupportFragmentManager().findFragmentByTag("GameCircleActivityListFragment");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_activity_list);
        ActivityListAdapter adapter = (ActivityListAdapter) list.getAdapter();
        assertEquals(10, adapter.getItemCount());
        assertTrue(adapter.hasMore);

        // Exact 1080×4000 specs give the RecyclerView real bounds, so its rows are positioned
        // before the scroll listener checks them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Calls the listener directly with a downward dy of 10, in place of a real scroll gesture.
        new ActivityListScrollListener(fragment).onScrolled(list, 0, 10);
        shadowOf(Looper.getMainLooper()).idle();

        // Worked example: the first page of 10 plus the remaining 2 of the 12 seeded activities,
        // with hasMore now false.
        assertEquals(12, adapter.getItemCount());
        assertFalse(adapter.hasMore);
        // After the second page has been read, the fragment's page counter reads 1.
        assertEquals(1, GameCircleActivityListFragment.getPage(fragment));
    }

    @Test
    public void noActivitiesShowsTheEmptyHint() throws Exception {
        GameCircleActivityActivity activity = open(0);

        // With zero activities, the empty view is shown and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rv_activity_list).getVisibility());
    }
}

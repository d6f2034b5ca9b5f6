/*
 * Robolectric tests for reordering the circles uid 7 follows. open() seeds three followed circles,
 * opens GameCircleActivity through its route and attaches SortMyGameCircleListFragment to its
 * fragment manager. drop() simulates a drag by calling the list's private drop listener. names()
 * reads the order shown on screen, and savedOrder() reads the order the server returns from
 * circle.myList. One test checks that an accepted drop changes both orders; the other checks that
 * a refused drop restores the list.
 */
package com.rennonix.ga.client.user.gamecircles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.rennonix.ga.R;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;

/** Sorting my game circles over the circles screen: the new order is saved on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SortMyGameCircleListFragmentTest {

    private static SortMyGameCircleListFragment open() throws Exception {
        String json = "{\"accounts\":[{\"uid\":7,\"account\":\"amy\",\"password\":\"p\",\"nickname\":\"Amy\"}],"
                + "\"session\":{\"uid\":7},\"circles\":[{\"id\":1,\"name\":\"Sword Circle\",\"followers\":[7]},"
                + "{\"id\":2,\"name\":\"Farm Circle\",\"followers\":[7]},{\"id\":3,\"name\":\"Kart Circle\",\"followers\":[7]}]}";
        File file = File.createTempFile("sort", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        ServiceLocator.reset();
        Application app = RuntimeEnvironment.getApplication();
        IntentRouter.toGameCircle(app, 7, "Amy");
        Intent started = shadowOf(app).getNextStartedActivity();
        GameCircleActivity activity = Robolectric.buildActivity(GameCircleActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // attachTo adds the sort fragment over the circles screen, and the looper is idled so it
        // loads the circles.
        SortMyGameCircleListFragment fragment = SortMyGameCircleListFragment.attachTo(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** Drops a row as a drag would: through the list's drop listener. */
    private static void drop(SortMyGameCircleListFragment fragment, int from, int to) throws Exception {
        // mDropListener is a private field of DragSortListView, so reflection is the only way to
        // call the listener that a finished drag would call.
        Field field = DragSortListView.class.getDeclaredField("mDropListener");
        field.setAccessible(true);
        ((DragSortListView.DropListener) field.get(fragment.listView)).drop(from, to);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String names(SortMyGameCircleListFragment fragment) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < fragment.adapter.getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each position, so each
            // name comes straight from the adapter's data.
            View row = fragment.adapter.getView(i, null, fragment.listView);
            names.append(((TextView) row.findViewById(R.id.circle_name)).getText()).append(';');
        }
        return names.toString();
    }

    private static String savedOrder() throws Exception {
        // circle.myList returns the circles in the order the server has saved.
        JSONArray circles = AppServer.get().request("circle.myList", new JSONObject())
                .getJSONObject("data").getJSONArray("circles");
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < circles.length(); i++) {
            ids.append(circles.getJSONObject(i).getInt("id")).append(';');
        }
        return ids.toString();
    }

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
        ServiceLocator.reset();
    }

    @Test
    public void aDroppedCircleKeepsItsNewPlaceOnTheServer() throws Exception {
        SortMyGameCircleListFragment fragment = open();
        assertEquals("Sword Circle;Farm Circle;Kart Circle;", names(fragment));

        // Worked example: from [1, 2, 3], taking index 0 out leaves [2, 3], and inserting it at
        // index 2 gives [2, 3, 1].
        drop(fragment, 0, 2);

        assertEquals("Farm Circle;Kart Circle;Sword Circle;", names(fragment));
        assertEquals("2;3;1;", savedOrder());
    }

    @Test
    public void anOrderWithACircleLeftMeanwhileIsRefusedAndTheListGoesBack() throws Exception {
        SortMyGameCircleListFragment fragment = open();
        // Circle 3 is quit on the server directly, so the fragment still lists it when the drop
        // happens.
        AppServer.get().request("circle.quit", new JSONObject().put("circleId", 3));

        // The drop would give [3, 1, 2], an order that contains a circle uid 7 no longer follows.
        drop(fragment, 2, 0);

        assertEquals("还没有加入这个圈子", ShadowToast.getTextOfLatestToast());
        assertEquals("Sword Circle;Farm Circle;Kart Circle;", names(fragment));
        // The refused order is not stored; the server keeps the two circles still followed, in
        // their first order.
        assertEquals("1;2;", savedOrder());
    }
}

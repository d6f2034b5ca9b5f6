/*
 * Robolectric tests for the circle topic-message page, run as uid 7. open() seeds accounts 7 and
 * 8, a circle that uid 7 follows and the given messages, then starts
 * GameCircleTopicMessageActivity through IntentRouter and keeps it in a field for tearDown.
 * unread() asks circle.notify for the unread count, to check that opening the page marks messages
 * read. tearDown detaches every fragment's EventCenter handlers before resetting the shared
 * singletons.
 */
package com.rennonix.ga.client.user.gamecircles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;

/** The topic messages (the GAME_CIRCLE_TOPIC_MESSAGE route) on the stand-in's circle messages. */
@RunWith(RobolectricTestRunner.class)
public class GameCircleTopicMessageActivityTest {

    /**
     * Assigned by open(); tearDown walks its fragments, so each test must call open() first.
     */
    private GameCircleTopicMessageActivity activity;

    /**
     * The messages argument is pasted into the circleMessages array as written, so "" seeds none.
     */
    private GameCircleTopicMessageActivity open(String messages) throws Exception {
        String json = "{\"accounts\":[{\"uid\":7,\"account\":\"amy\",\"password\":\"p\",\"nickname\":\"Amy\"},"
                + "{\"uid\":8,\"account\":\"bob\",\"password\":\"p\",\"nickname\":\"Bob\"}],"
                + "\"session\":{\"uid\":7},\"circles\":[{\"id\":1,\"name\":\"Sword Circle\",\"followers\":[7]}],"
                + "\"circleMessages\":[" + messages + "]}";
        File file = File.createTempFile("topicmessages", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        ServiceLocator.reset();
        Application app = RuntimeEnvironment.getApplication();
        IntentRouter.toGameCircleTopicMessage(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(GameCircleTopicMessageActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int unread() throws Exception {
        // Reads data.unreadMessages from the circle.notify reply for the signed-in uid.
        return AppServer.get().request("circle.notify", new JSONObject()).getJSONObject("data").getInt("unreadMessages");
    }

    @After
    public void tearDown() {
        // The page keeps its new-message handler while its view lives: a page left open would
        // read (and mark read) the messages of the tests after this one.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            EventCenter.removeSource(page);
        }
        System.clearProperty("ga.server.seed");
        AppServer.reset();
        ServiceLocator.reset();
    }

    @Test
    public void showsMyMessagesNewestFirstAndMarksThemRead() throws Exception {
        // Messages 1 and 2 are addressed to uid 7 from uid 8. Message 3 is addressed to uid 8, so
        // uid 7's page should leave it out.
        GameCircleTopicMessageActivity activity = open("{\"id\":1,\"uid\":7,\"circleId\":1,\"fromUid\":8,\"content\":\"nice\"},"
                + "{\"id\":2,\"uid\":7,\"circleId\":1,\"fromUid\":8,\"content\":\"agreed\"},{\"id\":3,\"uid\":8,\"circleId\":1,\"content\":\"x\"}");

        ListView list = (ListView) activity.findViewById(R.id.lv_message);
        // The ListView adapter counts footer views, so they are subtracted to count only message
        // rows.
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        // Row 0 holds message 2, the later of the two. It reads as the sender's nickname, a
        // full-width colon and the content, then the circle name on a new line.
        assertEquals("Bob：agreed\nSword Circle", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        // Opening the page marked both messages read.
        assertEquals(0, unread());
    }

    @Test
    public void withoutMessagesItSaysThereAreNone() throws Exception {
        GameCircleTopicMessageActivity activity = open("");

        TextView empty = (TextView) activity.findViewById(R.id.empty_text);
        // With no messages, the empty text is shown with the gc_no_message string.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.gc_no_message), empty.getText().toString());
    }
}

/*
 * Helpers for the channel tests that open a room screen the way the app reaches it and query the
 * seeded AppServer. openController enters the room through ChannelService and follows the route
 * that IntentRouter starts. It then builds the activity from that route's intent, flushing the
 * main looper between steps so each asynchronous answer has landed before the next call. detail
 * and seat read the server's view of a room, so tests can compare the screen with the server after
 * an action.
 */
package com.rennonix.ga.client.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.ChannelService;
import unnamed.GuildManager;
import unnamed.IntentRouter;
import unnamed.ServiceLocator;

/**
 * Opens the room screen the way the app does (enter, then its route) and reads the server
 * stand-in's room.
 */
final class ChannelScreens {

    private ChannelScreens() {
    }

    /**
     * Runs the main looper's tasks that are due now. Service answers and UI updates posted there
     * do not happen until this is called.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Enters the room through the channel service, as the room lists do, then opens its route. */
    static ChannelChattingActivity open(int channelId) {
        return openController(channelId).get();
    }

    static ActivityController<ChannelChattingActivity> openController(int channelId) {
        ServiceLocator.get(GuildManager.class);
        idle();
        ServiceLocator.get(ChannelService.class).requestEnterChannel(channelId, 0, "", null);
        idle();
        IntentRouter.openChannel(RuntimeEnvironment.getApplication(), channelId);
        // Takes the intent the router just started off the application's queue, so the activity
        // below is built from exactly what the app launched.
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails early if the route no longer resolves to the chat screen.
        assertEquals(ChannelChattingActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route, 0).activityInfo.name);
        // setup drives the activity through create, start and resume before the final idle
        // delivers its first server answers.
        ActivityController<ChannelChattingActivity> controller = Robolectric.buildActivity(ChannelChattingActivity.class, route).setup();
        idle();
        return controller;
    }

    static View root(ChannelChattingActivity activity) {
        // Returns the top of the view tree that holds the message list, so callers search the
        // whole window rather than one subtree.
        return activity.findViewById(R.id.channel_message_list).getRootView();
    }

    static JSONObject request(String command, JSONObject body) {
        return AppServer.get().request(command, body);
    }

    static JSONObject detail(int channelId) throws Exception {
        // Unwraps the data object of the channel.detail answer. A missing data key throws
        // JSONException, which callers pass on.
        return request("channel.detail", new JSONObject().put("channelId", channelId)).getJSONObject("data");
    }

    /** The seat with this id in the server's answer. */
    static JSONObject seat(int channelId, int micId) throws Exception {
        // Linear search over the mics array. With the shared seed, seat(501, 4) returns the locked
        // seat with state 2, while seat(501, 3) matches nothing and returns null.
        org.json.JSONArray mics = detail(channelId).getJSONArray("mics");
        for (int i = 0; i < mics.length(); i++) {
            if (mics.getJSONObject(i).getInt("micId") == micId) {
                return mics.getJSONObject(i);
            }
        }
        return null;
    }
}

package com.rennonix.ga.client.channel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import unnamed.IntentRouter;

/**
 * Opens the channel screen the way its route does and reads the server stand-in's room.
 */
final class ChannelScreens {

    private ChannelScreens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ChannelChattingActivity open(int channelId) {
        Intent route = new Intent(IntentRouter.ACTION_CHANNEL).putExtra(IntentRouter.EXTRA_CHANNEL_ID, channelId)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ChannelChattingActivity activity = Robolectric.buildActivity(ChannelChattingActivity.class, route).setup().get();
        idle();
        return activity;
    }

    static View root(ChannelChattingActivity activity) {
        return activity.findViewById(R.id.channel_message_list).getRootView();
    }

    static JSONObject request(String command, JSONObject body) {
        return AppServer.get().request(command, body);
    }

    static JSONObject detail(int channelId) throws Exception {
        return request("channel.detail", new JSONObject().put("channelId", channelId)).getJSONObject("data");
    }

    /** The seat with this id in the server's answer. */
    static JSONObject seat(int channelId, int micId) throws Exception {
        org.json.JSONArray mics = detail(channelId).getJSONArray("mics");
        for (int i = 0; i < mics.length(); i++) {
            if (mics.getJSONObject(i).getInt("micId") == micId) {
                return mics.getJSONObject(i);
            }
        }
        return null;
    }
}

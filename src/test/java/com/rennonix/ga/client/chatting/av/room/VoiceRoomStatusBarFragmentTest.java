/*
 * Checks that the voice room status bar shows a text chosen by the current channel's type and
 * changes it as the channel service switches channels. The channel is entered before the fragment
 * exists, so the first text comes from the state the bar reads when it is created. Later changes
 * are asserted without idling the looper, so the bar is expected to update at once.
 */
package com.rennonix.ga.client.chatting.av.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.plugin.channel.ChannelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChannelService;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class VoiceRoomStatusBarFragmentTest {

    /**
     * Builds a channel with only its id and type set.
     */
    private static ChannelInfo channel(int id, int type) {
        ChannelInfo channel = new ChannelInfo();
        channel.channelId = id;
        channel.channelType = type;
        return channel;
    }

    @Test
    public void showsTheCurrentChannelsTypeAndFollowsChannelChanges() {
        ChannelService channels = ServiceLocator.getChannelService();
        // Entered before the fragment is created, so the bar must pick up a channel that is
        // already current.
        channels.enterChannel(channel(7, 3), 0);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VoiceRoomStatusBarFragment fragment = VoiceRoomStatusBarFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView status = fragment.getView().findViewById(R.id.ts_status);

        assertEquals(activity.getString(R.string.in_team_chatting), status.getText().toString());

        // Type 2 is expected to give the game chatting text.
        channels.enterChannel(channel(8, 2), 0);
        assertEquals(activity.getString(R.string.in_game_chatting), status.getText().toString());

        // A type the bar does not know shows the fallback text.
        channels.enterChannel(channel(9, 5), 0);
        assertEquals(activity.getString(R.string.youyun_toast_login), status.getText().toString());

        // Out of a channel the text stays (the host removes the bar) and a tap opens nothing.
        channels.leaveChannel();
        fragment.getView().performClick();
        assertEquals(activity.getString(R.string.youyun_toast_login), status.getText().toString());
        // Once out of a channel, the tap is expected to start no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

/*
 * Checks that the team voice status bar follows the channel service: it is hidden outside a
 * channel and, inside one, shows a text chosen by the channel type. The test hosts the fragment in
 * a bare activity, enters and leaves channels through the service, and idles the main looper so
 * the bar's updates run. It also pauses the host to show that a change made while paused is
 * applied only on resume. Every switcher child is read, because the child on show can't be read
 * back under Robolectric.
 */
package com.rennonix.ga.client.chatting.av.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.plugin.channel.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ChannelService;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class TeamVoiceStatusBarFragmentTest {

    /**
     * Builds a channel with only its id and type set, the two fields these assertions depend on.
     */
    private static ChannelInfo channel(int id, int type) {
        ChannelInfo channel = new ChannelInfo();
        channel.channelId = id;
        channel.channelType = type;
        return channel;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The texts the title switcher holds. Robolectric's ViewAnimator shadow keeps its own current
     * child, so which child TextSwitcher.setText wrote to can't be read back from getCurrentView.
     */
    private static List<String> titles(TeamVoiceStatusBarFragment fragment) {
        TextSwitcher switcher = fragment.rootView.findViewById(R.id.ts_status);
        List<String> texts = new ArrayList<>();
        // All children are collected, so an assertion passes whichever child setText wrote to.
        for (int i = 0; i < switcher.getChildCount(); i++) {
            texts.add(((TextView) switcher.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    public void showsWhileInAChannelAndHidesOutsideOne() {
        ChannelService channels = ServiceLocator.getChannelService();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        TeamVoiceStatusBarFragment fragment = TeamVoiceStatusBarFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        assertEquals(View.GONE, fragment.rootView.getVisibility());

        // Type 3 is expected to give the team chatting text.
        channels.enterChannel(channel(7, 3), 0);
        idle();
        assertEquals(View.VISIBLE, fragment.rootView.getVisibility());
        assertTrue(titles(fragment).contains(activity.getString(R.string.in_team_chatting)));

        channels.leaveChannel();
        idle();
        assertEquals(View.GONE, fragment.rootView.getVisibility());

        // Entered from a game while paused: on resume the bar shows the room text.
        controller.pause();
        channels.enterChannel(channel(8, 1), 42);
        idle();
        // While the host is paused the bar is not updated, so it stays hidden after the enter.
        assertEquals(View.GONE, fragment.rootView.getVisibility());
        controller.resume();
        idle();
        assertEquals(View.VISIBLE, fragment.rootView.getVisibility());
        // Type 1 is expected to give the game chatting text.
        assertTrue(titles(fragment).contains(activity.getString(R.string.in_game_chatting)));

        // A tap out of a channel hides the bar at once.
        channels.leaveChannel();
        fragment.rootView.performClick();
        // There is no idle here, so the tap handler itself must hide the bar.
        assertEquals(View.GONE, fragment.rootView.getVisibility());
    }
}

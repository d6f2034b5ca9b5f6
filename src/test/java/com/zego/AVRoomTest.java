/*
 * Tests drive the shared AudioSdk.INSTANCE through joining, the mic, audio routing and leaving,
 * then check the results through fresh AVRoom queries and the voice events EventCenter hands to a
 * handler. Room events and broadcast receivers act through the main looper, so each step that
 * should trigger them is followed by idle() before its assertions. AudioSdk.INSTANCE is one object
 * for the whole run, so tearDown leaves the room and drops the handler after each test to keep
 * state from leaking into the next.
 */
package com.zego;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.service.channel.IChannelEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import lib.common.AudioSdk;

/** The room SDK (its JNI stand-in) as the app's AudioSdk drives it. */
@RunWith(RobolectricTestRunner.class)
public class AVRoomTest {

    private final List<Boolean> voiceStates = new ArrayList<>();
    /**
     * The method reference appends each flag the voice-room event carries, so voiceStates keeps
     * the order of events: the test expects true on joining and false on leaving.
     */
    private final IChannelEvent.VoiceRoomSDKEvent handler = voiceStates::add;

    @After
    public void tearDown() {
        // Leaving runs even when a test failed midway, so the next test never starts already
        // inside a room.
        AudioSdk.INSTANCE.leaveRoom();
        EventCenter.removeSource(handler);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void joinsTheRoomOpensTheMicAndLeaves() {
        EventCenter.addHandler(handler);

        assertTrue(AudioSdk.INSTANCE.joinRoom(7001, 42, "Ann"));
        // The join event only reaches the handler once the main looper runs, so voiceStates is
        // still empty before this call.
        idle();
        assertEquals(List.of(true), voiceStates);
        assertTrue(AudioSdk.INSTANCE.isInRoom());
        // The test expects a newly made AVRoom to see the room AudioSdk joined, with the numeric
        // user id 42 reported as the string "42".
        RoomUser[] users = new AVRoom().GetRoomUsers();
        assertEquals(1, users.length);
        assertArrayEquals(new String[]{"42", "Ann"}, new String[]{users[0].strID, users[0].strName});
        // Joining alone leaves the mic closed; it opens only through enableMic.
        assertFalse(AudioSdk.INSTANCE.isMicOn());

        AudioSdk.INSTANCE.enableMic(true);
        assertTrue(AudioSdk.INSTANCE.isMicOn());
        // Bit value 1 of the audio state is expected to follow the mic; a mask is used because
        // other bits, such as 8 below, may also be set.
        assertEquals(1, new AVRoom().GetAudioState() & 1);

        AudioSdk.INSTANCE.leaveRoom();
        idle();
        assertEquals(List.of(true, false), voiceStates);
        assertFalse(AudioSdk.INSTANCE.isInRoom());
        assertFalse(AudioSdk.INSTANCE.isMicOn());
        assertEquals(0, new AVRoom().GetRoomUsers().length);
    }

    @Test
    public void refusesAnEntryWithoutAUserOrInit() {
        // A user id of 0 counts as no user, so the join is refused.
        assertFalse(AudioSdk.INSTANCE.joinRoom(7001, 0, "nobody"));
        RoomUser user = new RoomUser();
        user.strID = "42";
        // A room never initialised has no context to enter with.
        assertFalse(new AVRoom().GetInRoom(7001, user));
        assertFalse(AudioSdk.INSTANCE.isInRoom());
    }

    @Test
    public void headsetAndPhoneCallsRouteAndPauseTheAudio() {
        Context context = RuntimeEnvironment.getApplication();
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(AudioSdk.INSTANCE.joinRoom(7002, 42, "Ann"));
        AVRoom room = new AVRoom();
        // With no headset plugged, audio is expected to start on the speaker.
        assertTrue(room.GetSpeakerState());

        audio.setWiredHeadsetOn(true);
        // The intent carries no extras, so the receiver is expected to learn the headset state
        // from AudioManager, which Robolectric lets the test set.
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG));
        idle();
        assertFalse(room.GetSpeakerState());

        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        idle();
        // A ringing phone is expected to set bit value 8 of the audio state, pausing the room's
        // audio; going back to idle clears it.
        assertEquals(8, room.GetAudioState() & 8);
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        idle();
        assertEquals(0, room.GetAudioState() & 8);

        audio.setWiredHeadsetOn(false);
        context.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG));
        idle();
        assertTrue(room.GetSpeakerState());
    }

    @Test
    public void aLogLevelWithTrailingSpacesInTheConfigStillLetsTheRoomStart() throws Exception {
        // External storage must report mounted for the config directory under it to be usable.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "avroom");
        dir.mkdirs();
        // The value carries a trailing space before the newline, which the join below is expected
        // to tolerate.
        Files.write(new File(dir, "config.txt").toPath(), "LOGLEVEL=4 \n".getBytes(StandardCharsets.UTF_8));

        assertTrue(AudioSdk.INSTANCE.joinRoom(7003, 42, "Ann"));
        assertTrue(AudioSdk.INSTANCE.isInRoom());
    }
}

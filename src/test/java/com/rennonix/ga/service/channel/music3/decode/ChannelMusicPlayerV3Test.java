/*
 * Plays a one-second tone file through ChannelMusicPlayerV3 into a joined room and checks three
 * things: the level the room captures, the decoded track's format, and the order of the listener's
 * events. A second test plays a path that does not exist. The listener appends each callback as a
 * string to a shared list and releases a one-shot latch on completion or error, so each test waits
 * on the latch and then compares the whole list. tearDown leaves the room after every test,
 * whether or not the test joined one.
 */
package com.rennonix.ga.service.channel.music3.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zego.AVRoom;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import lib.common.AudioSdk;
import lib.common.ChannelMusic;
import lib.common.MusicPlayer;

/** A song played into the room: native decoding, the PCM buffer and the room SDK's aux pull. */
@RunWith(RobolectricTestRunner.class)
public class ChannelMusicPlayerV3Test {

    /**
     * Gives each test a fresh directory for the copied audio file, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A copy-on-write list lets the player's callbacks append while the test thread reads it.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Counted down by either onComplete or onError, so a test's await returns after the first
     * terminal callback; a later one cannot lower the count below zero.
     */
    private final CountDownLatch done = new CountDownLatch(1);

    /**
     * onProgress records nothing, so the expected lists hold only start, pause, stop and terminal
     * entries.
     */
    private final MusicPlayer.PlayListener listener = new MusicPlayer.PlayListener() {
        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onStart(ChannelMusic music) {
            events.add("start " + music.clientKey());
        }

        @Override
        public void onPause(ChannelMusic music) {
            events.add("pause");
        }

        @Override
        public void onStop(ChannelMusic music) {
            events.add("stop");
        }

        @Override
        public void onError(int errorCode, String msg, ChannelMusic music, String playPath) {
            events.add("error " + errorCode + " " + msg);
            done.countDown();
        }

        @Override
        public void onComplete(ChannelMusic music) {
            events.add("complete " + music.clientKey());
            done.countDown();
        }
    };

    /**
     * Builds a ChannelMusic whose local path and play path are the same file, identified by the
     * given client key.
     */
    private static ChannelMusic song(String key, String path) {
        return new ChannelMusic() {
            @Override
            public String clientKey() {
                return key;
            }

            @Override
            public String localPath() {
                return path;
            }

            @Override
            public String playPath() {
                return path;
            }
        };
    }

    @After
    public void tearDown() {
        AudioSdk.INSTANCE.leaveRoom();
    }

    @Test
    public void playsASongIntoTheRoomToItsEnd() throws Exception {
        // The resource is copied to a real file because the player is handed a filesystem path.
        File file = folder.newFile("tone.mp3");
        try (InputStream in = getClass().getResourceAsStream("/music/tone_1s_16khz_stereo.mp3")) {
            Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        // Joining first gives the player a room to feed; the test fails here if the join is
        // refused.
        assertTrue(AudioSdk.INSTANCE.joinRoom(7101, 42, "Ann"));
        ChannelMusicPlayerV3 player = new ChannelMusicPlayerV3();
        player.setPlayListener(listener);

        player.playMusic(song("tone", file.getPath()), 80);

        // The room pulls the decoded PCM as aux input: what the user sends has the song's level,
        // a sine of amplitude 8000 (RMS 17 of 100) at volume 80.
        AVRoom room = new AVRoom();
        float level = 0;
        // Polls every 10 ms for at most 500 rounds, about five seconds, stopping early once the
        // latch fires, and keeps the highest capture level seen so that one quiet reading cannot
        // fail the test.
        for (int i = 0; i < 500 && done.getCount() > 0; i++) {
            Thread.sleep(10);
            level = Math.max(level, room.GetCaptureSoundLevel());
        }
        // The comment's RMS of 17 scaled by volume 80 gives 17 × 0.8 ≈ 13.6, which the 12 to 16
        // window brackets with room for rounding.
        assertTrue("level " + level, level > 12 && level < 16);
        // The decoded track must keep the source's format: 16000 Hz and two channels.
        assertEquals(16000, CustomAudioTrackV2.Companion.get().getSampleRate());
        assertEquals(2, CustomAudioTrackV2.Companion.get().getChannels());
        assertEquals(1080, CustomAudioTrackV2.Companion.get().getDuration());

        // Ten seconds bounds the wait for the terminal callback after the polling loop.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Exactly one start and one completion, both carrying the song's client key, with no pause
        // or stop between them.
        assertEquals(List.of("start tone", "complete tone"), events);
        assertEquals(100, player.getProgress());
        // The state bit masked by 16 must be clear once the song has completed, which the message
        // ties to aux input stopping.
        assertEquals("aux stops with the song", 0, room.GetAudioState() & 16);
        player.clean();
    }

    @Test
    public void reportsASongThatCannotBeOpened() throws Exception {
        ChannelMusicPlayerV3 player = new ChannelMusicPlayerV3();
        player.setPlayListener(listener);

        // The path lies in the temporary folder but the file is never created, so opening it
        // fails.
        player.playMusic(song("gone", new File(folder.getRoot(), "gone.mp3").getPath()), 80);

        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Only the error is reported, with ERROR_OPEN and its message; no start comes before it.
        assertEquals(List.of("error " + AudioPlayErrorsKt.ERROR_OPEN + " open music fail"), events);
        player.clean();
    }
}

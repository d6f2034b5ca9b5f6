/*
 * Checks that mixRecordAndBgMusic combines a raw 16-bit mono PCM voice file with a 300 ms slice of
 * an MP3 into a WAV written at the config's "result" path. The test builds 2 s of a 200 Hz sine at
 * 16 kHz and copies a one-second MP3 resource into the temporary folder. It then calls the
 * suspending mix three times on one view model: with combinePlay, without it, and with a file that
 * is not an MP3. musicPeak subtracts the known voice from each output sample, so it measures only
 * what the music added.
 */
package com.dorratro.tt.ugc.postpost.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.common.AudioConfig;
import app.common.HandleAudioViewModel;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MixRecordAndBgMusicTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs the suspending mix to completion on the test thread through runBlocking, with the slice
     * running from 0 to 300. The callback stores its path in a one-element array because a lambda
     * may only capture effectively final locals; if the callback never runs, the method returns
     * null.
     */
    private String mix(HandleAudioViewModel vm, String voice, String music, boolean combinePlay) throws Exception {
        String[] result = new String[1];
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                MixRecordAndBgMusicKt.mixRecordAndBgMusic(vm, voice, music, 0, 300, combinePlay,
                        path -> { result[0] = path; return Unit.INSTANCE; }, cont));
        return result[0];
    }

    /** Peak of (mixed - voice) between two sample indexes of a 16-bit mono WAV. */
    private static int musicPeak(File wav, short[] voice, int from, int to) throws Exception {
        // The header is taken as 44 bytes, so sample i starts at byte 44 + 2 * i, read
        // little-endian as WAV stores it; sample 1000, for example, is at byte 2044.
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int peak = 0;
        for (int i = from; i < to; i++) {
            // Where the mix passed the voice through untouched, the difference is 0, so any
            // nonzero peak is music.
            peak = Math.max(peak, Math.abs(b.getShort(44 + 2 * i) - voice[i]));
        }
        return peak;
    }

    @Test
    public void mixesTheVoiceWithTheTrimmedMp3IntoAWav() throws Exception {
        // The temporary folder is the config root, and 16000 is the sample rate that every sample
        // count below assumes.
        HandleAudioViewModel vm = new HandleAudioViewModel(new AudioConfig(tmp.getRoot(), 16000));
        // 32000 samples at 16000 per second is 2 s; the 64000-byte buffer holds them at 2 bytes
        // each.
        short[] voice = new short[32000]; // 2 s of a 200 Hz voice
        ByteBuffer pcm = ByteBuffer.allocate(64000).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < voice.length; i++) {
            // An amplitude of 3000 stays well inside the 16-bit range, leaving room for the music
            // on top.
            voice[i] = (short) (3000 * Math.sin(2 * Math.PI * 200 * i / 16000));
            pcm.putShort(voice[i]);
        }
        File voiceFile = tmp.newFile("voice.pcm");
        Files.write(voiceFile.toPath(), pcm.array());
        File music = tmp.newFile("music.mp3");
        try (InputStream in = getClass().getResourceAsStream("/music/tone_1s_16khz_stereo.mp3")) {
            Files.write(music.toPath(), in.readAllBytes());
        }

        String out = mix(vm, voiceFile.getPath(), music.getPath(), true);
        File wav = new File(out);
        assertEquals(vm.getConfig().filePath("result", "wav"), out);
        // 44 header bytes plus 64000 data bytes: the output is exactly as long as the voice, so
        // the music never lengthens it.
        assertEquals(44 + 64000, wav.length());
        assertEquals("RIFF", new String(Files.readAllBytes(wav.toPath()), 0, 4));
        // The 300 ms of music repeat under the whole voice...
        assertTrue(musicPeak(wav, voice, 1000, 4000) > 1000);
        // Samples 28000 to 32000 span 1.75 s to 2 s, far past the first 300 ms, so music here can
        // only come from repeats.
        assertTrue(musicPeak(wav, voice, 28000, 32000) > 1000);

        // ...or, without combinePlay, play once and leave the voice alone.
        out = mix(vm, voiceFile.getPath(), music.getPath(), false);
        assertTrue(musicPeak(new File(out), voice, 1000, 4000) > 1000);
        // The single play ends at sample 4800 (300 ms), so from sample 5000 onward every output
        // sample must equal the voice exactly.
        assertEquals(0, musicPeak(new File(out), voice, 5000, 32000));

        // Music that isn't an MP3 gives no mix, and the callback gets "".
        Files.write(music.toPath(), "not an mp3".getBytes());
        assertEquals("", mix(vm, voiceFile.getPath(), music.getPath(), true));
    }
}

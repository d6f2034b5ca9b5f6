/*
 * Tests the file-based MP3 decoder. It opens the tone by path, reads its format, decodes frame by
 * frame into a byte buffer while reporting channels, sample rate and position, then seeks back to
 * the start. A missing file is refused, and afterwards decoding and seeking also fail. The calls
 * go through static methods, so the decoder state is shared.
 */
package com.rennonix.ga.service.channel.music2.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class MusicDecodecTest {

    /**
     * Gives each test a fresh directory, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Copies the bundled tone into a real file, because `open` takes a path.
     */
    static File copyTone(TemporaryFolder folder) throws Exception {
        File file = folder.newFile("tone.mp3");
        try (InputStream in = MusicDecodecTest.class.getResourceAsStream("/music/tone_1s_16khz_stereo.mp3")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    @Test
    public void decodesAFileFrameByFrameAndSeeks() throws Exception {
        File file = copyTone(folder);

        assertEquals(0, MusicDecodec.open(file.getPath()));
        assertEquals(2, MusicDecodec.getChannels());
        assertEquals(16000, MusicDecodec.getSampleRate());
        // The duration is reported in whole seconds, so roughly 1.08 s reads as 1.
        assertEquals(1, MusicDecodec.getDurationSecs());

        byte[] buffer = new byte[4608];
        // After each call this holds channels, sample rate and position in milliseconds.
        int[] params = new int[3];
        long bytes = 0;
        int n;
        while ((n = MusicDecodec.decodeNextFrame(buffer, buffer.length, params)) > 0) {
            bytes += n;
        }
        assertEquals(0, n);
        // 16-bit stereo: four bytes a frame; the last position is where the PCM ends.
        assertEquals(2, params[0]);
        assertEquals(16000, params[1]);
        // For example, 69120 bytes is 17280 frames of 4 bytes, and 17280 * 1000 / 16000 = 1080 ms.
        assertEquals(bytes / 4 * 1000 / 16000, params[2]);
        assertTrue("ends at " + params[2], params[2] >= 1000 && params[2] <= 1100);
        assertEquals(1, MusicDecodec.getPositionSecs());

        // Seeking to 0 succeeds and moves the position back to the start.
        assertEquals(0, MusicDecodec.native_seek(0));
        assertEquals(0, MusicDecodec.getPositionSecs());
        // Right after the seek, one call fills the whole buffer. A null params array is accepted.
        assertEquals(buffer.length, MusicDecodec.decodeNextFrame(buffer, buffer.length, null));
    }

    @Test
    public void refusesAMissingFile() {
        // A missing file is refused with -2. After that, decoding and seeking both return -1.
        assertEquals(-2, MusicDecodec.open(new File(folder.getRoot(), "missing.mp3").getPath()));
        assertEquals(-1, MusicDecodec.decodeNextFrame(new byte[64], 64, null));
        assertEquals(-1, MusicDecodec.native_seek(0));
    }
}

/*
 * Tests the native MP3 decoder. A decoder is picked by name and then started on a `BufferReader`
 * over the whole stream, which fills `DecodeInfo`. `native_decode` is then called until it returns
 * 0. The calls work on shared native state, so `tearDown` stops the decoder after every test.
 * Error codes are also checked: -2 for a source with no MP3 frames, -1 for decoding without a
 * started stream, and 0 for an unknown decoder name.
 */
package com.rennonix.ga.service.channel.music.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class MusicCodecTest {

    /** One second of a 440/660 Hz tone, 16 kHz stereo, 32 kbit/s (made with lame; 1080 ms of frames). */
    static final String TONE = "/music/tone_1s_16khz_stereo.mp3";

    @After
    public void tearDown() {
        // Stops the decoder so the shared native state does not carry into the next test.
        MusicCodec.native_stop();
    }

    @Test
    public void decodesAnMp3StreamToItsPcm() throws Exception {
        InputStream in = getClass().getResourceAsStream(TONE);
        byte[] mp3 = in.readAllBytes();
        DecodeInfo info = new DecodeInfo();
        // The reader is given the full byte count of the stream.
        BufferReader reader = new BufferReader(new ByteArrayInputStream(mp3), mp3.length);

        // A known decoder name returns 1.
        assertEquals(1, MusicCodec.native_get_decoder(MusicCodec.MP3_DECODER));
        assertEquals(0, MusicCodec.native_start(reader, info));
        assertEquals(16000, info.sampleRate);
        assertEquals(2, info.channels);
        assertEquals(32, info.bitrate);
        assertTrue("duration " + info.duration, info.duration >= 1000 && info.duration <= 1100);

        short[] pcm = new short[4096];
        long samples = 0;
        int peak = 0;
        int n;
        // Each call returns the number of shorts it wrote. The loop ends at the first value that
        // is not positive, and the assertion below checks that it was 0, the end of the stream.
        while ((n = MusicCodec.native_decode(pcm, pcm.length)) > 0) {
            samples += n;
            for (int i = 0; i < n; i++) {
                peak = Math.max(peak, Math.abs(pcm[i]));
            }
        }
        assertEquals(0, n);
        // Two samples a frame; the PCM lasts as long as the estimate, within one MP3 frame (36 ms).
        long ms = samples / 2 * 1000 / 16000;
        assertTrue("decoded " + ms + " ms", Math.abs(ms - info.duration) <= 36);
        // The loudest sample must fall between 6000 and 10000.
        assertTrue("peak " + peak, peak > 6000 && peak < 10000);
    }

    @Test
    public void refusesASourceWithoutMp3Frames() {
        byte[] text = "not an mp3 file at all".getBytes();
        DecodeInfo info = new DecodeInfo();

        // Text with no MP3 frames is refused with -2.
        assertEquals(-2, MusicCodec.native_start(new BufferReader(new ByteArrayInputStream(text), text.length), info));
        // After the failed start, decoding returns -1.
        assertEquals(-1, MusicCodec.native_decode(new short[16], 16));
        // An unknown decoder name returns 0.
        assertEquals(0, MusicCodec.native_get_decoder("aac_decoder"));
    }
}

package com.rennonix.ga.service.channel.music.codec;

/**
 * What MusicCodec.native_start found in a source: sample rate (Hz), channels, bitrate (kbit/s) and
 * duration (ms; 0 when the source's length is unknown).
 */
public class DecodeInfo {
    public int sampleRate;
    public int channels;
    public int bitrate;
    public long duration;
}

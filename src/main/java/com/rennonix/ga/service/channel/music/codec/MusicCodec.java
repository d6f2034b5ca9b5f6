/*
 * Binds static native methods from the mp3dec library, used to start, run and stop decoding into
 * PCM shorts and to look up a decoder by name.
 */
package com.rennonix.ga.service.channel.music.codec;

public class MusicCodec {

    public static final String MP3_DECODER = "mp3_decoder";

    static {
        // Runs once when the class is initialised; if the library cannot be loaded, an
        // UnsatisfiedLinkError is thrown and none of the natives are usable.
        System.loadLibrary("mp3dec");
    }

    public static native int native_start(BufferReader reader, DecodeInfo info);

    public static native int native_decode(short[] pcm, int maxLen);

    public static native void native_stop();

    public static native int native_get_decoder(String decoder);
}

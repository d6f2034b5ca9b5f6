package com.rennonix.ga.service.channel.music.codec;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The encoded bytes of one source, which the native decoder (MusicCodec.native_start) pulls a
 * chunk at a time through read.
 */
public class BufferReader {

    private final InputStream in;
    private final long length;

    /** A source of known length (-1 when unknown). */
    public BufferReader(InputStream in, long length) {
        this.in = in;
        this.length = length;
    }

    public BufferReader(File file) throws IOException {
        this(new FileInputStream(file), file.length());
    }

    /** Fills buffer from the start; the count read, or -1 at the end of the source or on error. */
    public int read(byte[] buffer) {
        try {
            return in.read(buffer, 0, buffer.length);
        } catch (IOException e) {
            return -1;
        }
    }

    /** The source's size in bytes, -1 when unknown. */
    public long length() {
        return length;
    }

    public void close() {
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }
}

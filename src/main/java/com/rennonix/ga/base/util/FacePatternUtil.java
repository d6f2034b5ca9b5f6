package com.rennonix.ga.base.util;

/**
 * Prepares text for face (emoticon) matching: the text to scan for face codes, never null. Every
 * text kind (type) writes its faces as codes like "[f012]", so the codes are kept as written.
 */
public final class FacePatternUtil {

    private FacePatternUtil() {
    }

    public static String replaceFacePattern(String text, int type) {
        return text == null ? "" : text;
    }
}

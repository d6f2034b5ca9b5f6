package com.rennonix.ga.base.util;

/**
 * String checks used across the app.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null, "" and strings of only whitespace. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /** True for null and "". */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}

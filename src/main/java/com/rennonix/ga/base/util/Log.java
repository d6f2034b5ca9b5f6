/*
 * Formats printf-style messages and hands them to android.util.Log at the matching level; timing
 * traces go out at debug level.
 */
package com.rennonix.ga.base.util;

/**
 * The app's log: android.util.Log with printf-style arguments.
 */
public final class Log {

    private Log() {
    }

    /**
     * With no arguments the message goes through String.valueOf, so a null message logs as "null"
     * and a stray % is not parsed; with arguments String.format applies.
     */
    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
    }

    public static void v(String tag, String msg, Object... args) {
        android.util.Log.v(tag, format(msg, args));
    }

    public static void d(String tag, String msg, Object... args) {
        android.util.Log.d(tag, format(msg, args));
    }

    public static void i(String tag, String msg, Object... args) {
        android.util.Log.i(tag, format(msg, args));
    }

    public static void w(String tag, String msg, Object... args) {
        android.util.Log.w(tag, format(msg, args));
    }

    public static void e(String tag, String msg, Object... args) {
        android.util.Log.e(tag, format(msg, args));
    }

    /**
     * Logs the throwable's toString as the message, with its stack trace after it.
     */
    public static void e(String tag, Throwable t) {
        android.util.Log.e(tag, String.valueOf(t), t);
    }

    /** Timing traces, e.g. Log.trace(TAG, " %5d ms %s onCreate", time, name). */
    public static void trace(String tag, String msg, Object... args) {
        android.util.Log.d(tag, format(msg, args));
    }
}

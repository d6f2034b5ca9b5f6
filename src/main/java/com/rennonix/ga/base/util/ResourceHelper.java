/*
 * Keeps one application context in static fields after init and reads resources, system services
 * and preferences through it. Every getter reads that static context, so init must run before any
 * of them. PreferencesProxy wraps one preferences file and writes with apply, so a write returns
 * before it reaches disk.
 */
package com.rennonix.ga.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.lang.ref.WeakReference;

/**
 * Holds the application context that the Application hands in, and reads resources and
 * preferences through it.
 */
public final class ResourceHelper {

    private static Context context;
    private static WeakReference<Context> contextHolder;

    private ResourceHelper() {
    }

    public static void init(Context app) {
        // getApplicationContext makes the held context the application's rather than a passed
        // activity's, so keeping it in a static field does not keep a screen alive.
        ResourceHelper.context = app.getApplicationContext();
        contextHolder = new WeakReference<>(ResourceHelper.context);
    }

    public static WeakReference<Context> getContextHolder() {
        return contextHolder;
    }

    public static Resources getRes() {
        return context.getResources();
    }

    public static String getString(int resId, Object... args) {
        // With no arguments the plain lookup is used, so the string is not run through formatting.
        return args.length == 0 ? getRes().getString(resId) : getRes().getString(resId, args);
    }

    public static String[] getStringArray(int resId) {
        return getRes().getStringArray(resId);
    }

    public static int getColor(int resId) {
        return getRes().getColor(resId);
    }

    /** The app's heap limit in bytes. */
    public static int getHeapSize() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass gives megabytes, so a class of 128 becomes 128 * 1024 * 1024 = 134217728
        // bytes.
        return am.getMemoryClass() * 1024 * 1024;
    }

    public static PreferencesProxy getPreferencesProxy(String name) {
        // Each call wraps a fresh proxy around the named private preferences file.
        return new PreferencesProxy(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /** One preferences file; a missing key reads as 0, false or null. */
    public static class PreferencesProxy {
        private final SharedPreferences preferences;

        PreferencesProxy(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        public int getInt(String key) {
            return getInt(key, 0);
        }

        public int getInt(String key, int defaultValue) {
            return preferences.getInt(key, defaultValue);
        }

        public String getString(String key) {
            return preferences.getString(key, null);
        }

        public boolean getBoolean(String key) {
            return getBoolean(key, false);
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return preferences.getBoolean(key, defaultValue);
        }

        public void putInt(String key, int value) {
            // apply updates the in-memory values at once and queues the disk write, so a read
            // right after sees the new value.
            preferences.edit().putInt(key, value).apply();
        }

        public void putString(String key, String value) {
            preferences.edit().putString(key, value).apply();
        }

        public void putBoolean(String key, boolean value) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}

package com.rennonix.ga.base.util;

import com.google.gson.Gson;

/**
 * The app's one Gson instance, for turning models into JSON text and back.
 */
public final class GsonUtil {

    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }
}

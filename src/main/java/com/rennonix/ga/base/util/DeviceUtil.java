package com.rennonix.ga.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * Facts about the device.
 */
public final class DeviceUtil {

    private static final String PREFS = "device";
    private static final String KEY_DEVICE_ID = "device_id";

    private DeviceUtil() {
    }

    /**
     * The system's ANDROID_ID; where there is none, an id made once and kept in the preferences.
     */
    public static synchronized String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!StringUtils.isBlank(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = prefs.getString(KEY_DEVICE_ID, null);
        if (StringUtils.isBlank(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}

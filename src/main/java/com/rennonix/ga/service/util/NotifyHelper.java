package com.rennonix.ga.service.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.rennonix.ga.R;

/**
 * Makes the app's notification channel, which notifications need from Android 8 on.
 */
public final class NotifyHelper {

    public static final String CHANNEL_ID = "ga_default";

    private NotifyHelper() {
    }

    public static void prepare(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }
}

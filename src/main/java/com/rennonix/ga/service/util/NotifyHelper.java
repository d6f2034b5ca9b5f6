/*
 * Two static helpers that share no state. prepare registers the notification channel only when it
 * is missing. removeAllFinishedDownload walks the active notifications and cancels each one
 * carrying the download tag.
 */
package com.rennonix.ga.service.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.rennonix.ga.R;

/**
 * Makes the app's notification channel, which notifications need from Android 8 on, and clears
 * the notifications of finished game downloads (tagged FINISHED_DOWNLOAD_TAG).
 */
public final class NotifyHelper {

    public static final String CHANNEL_ID = "ga_default";
    public static final String FINISHED_DOWNLOAD_TAG = "game_download_finished";

    private NotifyHelper() {
    }

    public static void prepare(Context context) {
        // NotificationChannel exists only from API 26; on older devices no channel is needed and
        // nothing happens.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creates the channel only when none with this id exists, so repeated calls do
            // nothing.
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }

    /** Takes the notifications of finished game downloads away. */
    public static void removeAllFinishedDownload() {
        java.lang.ref.WeakReference<Context> holder = com.rennonix.ga.base.util.ResourceHelper.getContextHolder();
        Context context = holder == null ? null : holder.get();
        // getActiveNotifications needs API 23, so on older devices, or once the held context is
        // gone, the notifications stay.
        if (context == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.service.notification.StatusBarNotification notification : manager.getActiveNotifications()) {
            if (FINISHED_DOWNLOAD_TAG.equals(notification.getTag())) {
                // Cancels by tag and id together, the pair a tagged notification is posted with;
                // untagged ones never match.
                manager.cancel(notification.getTag(), notification.getId());
            }
        }
    }
}

/*
 * Holds the keep-alive alarm receiver. startAlarm schedules a repeating wake-up broadcast.
 * cancelAlarm removes it by rebuilding an equal PendingIntent. onReceive asks the connection
 * manager held by ConnectionService to reconnect.
 */
package com.rennonix.ga.net.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.rennonix.ga.base.util.Log;

import unnamed.ConnectionManager;

/**
 * The net side's manifest receivers.
 */
public final class ReceiverCenter {

    private ReceiverCenter() {
    }

    /**
     * Keep-alive alarm: while ConnectionService runs, it fires every few minutes and has the
     * connection manager bring the link to the server back if it was lost.
     */
    public static class AlarmReceiver extends BroadcastReceiver {

        private static final String TAG = "AlarmReceiver";
        /**
         * 5 * 60 * 1000 = 300000 ms, which is five minutes.
         */
        static final long INTERVAL_MS = 5 * 60 * 1000L;

        private static PendingIntent pendingIntent(Context context) {
            // Start and cancel both build this intent with request code 0, so they refer to the
            // same PendingIntent. FLAG_IMMUTABLE is only added from API 23, where the flag exists.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= 23) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            return PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), flags);
        }

        public static void startAlarm(Context context) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // ELAPSED_REALTIME_WAKEUP counts time since boot and wakes the device. The first
            // broadcast comes one interval after the call, then one comes every interval.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + INTERVAL_MS, INTERVAL_MS, pendingIntent(context));
        }

        public static void cancelAlarm(Context context) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent(context));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectionManager manager = ConnectionService.getConnectionManager();
            Log.d(TAG, "keep-alive alarm, manager %s", manager != null);
            // The manager is null when ConnectionService isn't running; in that case the broadcast
            // only logs.
            if (manager != null) {
                manager.ensureConnected();
            }
        }
    }
}

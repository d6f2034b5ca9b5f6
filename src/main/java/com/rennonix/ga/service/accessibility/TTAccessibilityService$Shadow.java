package com.rennonix.ga.service.accessibility;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Companion of TTAccessibilityService: goes foreground with the same notification id (999) and
 * stops at once, taking that notification away while the accessibility service stays foreground.
 */
public class TTAccessibilityService$Shadow extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(999, new Notification());
        stopForeground(true);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

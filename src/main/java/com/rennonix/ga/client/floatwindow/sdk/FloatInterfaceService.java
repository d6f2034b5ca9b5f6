package com.rennonix.ga.client.floatwindow.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.rennonix.ga.base.util.Log;

/**
 * The service the voice ball runs in while the user plays a game: started before a game is
 * launched from the float-voice page, it keeps running until it is stopped.
 */
public class FloatInterfaceService extends Service {

    private static final String TAG = "FloatInterfaceService";

    public static void start(Context context) {
        context.startService(new Intent(context, FloatInterfaceService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "voice ball service started");
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

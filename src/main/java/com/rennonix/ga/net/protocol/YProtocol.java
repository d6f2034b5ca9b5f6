package com.rennonix.ga.net.protocol;

import android.content.Context;

import com.rennonix.ga.base.util.Log;

/**
 * Stand-in for the app's native protocol library, which can't be had. It keeps what the net
 * service hands it (its context, the device id and the client version) for the link to the
 * in-process server stand-in (com.rennonix.ga.stub.AppServer), which ConnectionManager opens.
 */
public final class YProtocol {

    private static final String TAG = "YProtocol";

    private static Context context;
    private static String deviceId;
    private static int clientVersion;

    private YProtocol() {
    }

    public static synchronized void native_init(Context ctx) {
        context = ctx.getApplicationContext();
        Log.i(TAG, "protocol initialized");
    }

    public static synchronized void native_setDeviceId(String id) {
        deviceId = id;
    }

    public static synchronized void native_setClientVersion(int version) {
        clientVersion = version;
    }
}

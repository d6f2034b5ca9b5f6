package com.rennonix.ga.net.protocol;

import android.content.Context;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONObject;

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

    /**
     * The one entry point of requests to the server: the answer (its code, 0 for success, and its
     * data) comes to the callback on the main looper.
     */
    public static void request(String command, JSONObject body, AppServer.Callback callback) {
        AppServer.get().request(command, body, callback);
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

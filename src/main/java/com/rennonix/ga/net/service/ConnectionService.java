/*
 * Runs a background service that prepares the native protocol layer and the network receivers,
 * then starts and binds NotifyService. onCreate checks permissions and kills its own process if
 * any are missing. Otherwise it initializes YProtocol, creates the shared ConnectionManager,
 * resets an alarm, registers connectivity and screen-on receivers from the NetworkReceiverCenter
 * singleton, and posts the current network state to that center's handler. Clients that bind get
 * the receiver center as their IBinder. When they unbind, the listener is cleared and
 * NotifyService is started and bound again, unless ExitChecker reports that the app is exiting.
 */
package com.rennonix.ga.net.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Process;

import com.rennonix.ga.base.util.DeviceUtil;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.VersionUtil;
import com.rennonix.ga.net.protocol.YProtocol;
import com.rennonix.ga.service.network.NotifyService;

import unnamed.BindConnection;
import unnamed.ConnectionListener;
import unnamed.ConnectionManager;
import unnamed.ConnectionState;
import unnamed.ExitChecker;
import unnamed.NetworkReceiverCenter;
import unnamed.PermissionChecker;

public class ConnectionService extends Service {

    private static final String TAG = ConnectionService.class.getSimpleName();
    /**
     * Static so it survives across instances; it only feeds the log line, is reset to 0 in onBind
     * and is incremented by each tryBindService call.
     */
    private static int tryBindCount = 1;
    /**
     * Static and shared with other classes through the accessor; it is cleared whenever clients
     * unbind.
     */
    private static ConnectionListener connectionListener = null;
    /**
     * Replaced on every onCreate, so the getter returns the manager of the most recently created
     * instance, or null before the first one.
     */
    private static ConnectionManager connectionManager = null;
    private NetworkReceiverCenter receiverCenter;
    private ConnectionState connectionState = new ConnectionState();
    /**
     * Set by the first onStartCommand and cleared in onDestroy; it does not change the value
     * onStartCommand returns.
     */
    private boolean started = false;
    /**
     * The same instance must be passed to bindService and unbindService, because unbinding matches
     * on the connection object.
     */
    private final ServiceConnection serviceConnection = new BindConnection(this);

    /**
     * Returns its argument so the caller can assign and use the listener in one expression.
     */
    public static ConnectionListener setConnectionListener(ConnectionListener listener) {
        connectionListener = listener;
        return listener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "ConnectionService onBind");
        tryBindCount = 0;
        return receiverCenter;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.w(TAG, "ConnectionService onUnbind");
        // The listener is dropped before rebinding so that no callbacks reach a client that has
        // gone away.
        connectionListener = null;
        tryBindService();
        return super.onUnbind(intent);
    }

    public void onCreate() {
        super.onCreate();
        if (!PermissionChecker.hasPermissions(this)) {
            Log.w("permission", TAG + "onCreate no permission");
            // Killing the process ends the service outright; the return only keeps the rest of
            // onCreate from running if the kill is delayed.
            Process.killProcess(Process.myPid());
            return;
        }
        YProtocol.native_init(this);
        YProtocol.native_setDeviceId(DeviceUtil.getDeviceID(this));
        YProtocol.native_setClientVersion(VersionUtil.getVersionInBit(this));
        Log.i(TAG, "ConnectionService onCreate pid : " + Process.myPid() + ", tid : " + Process.myTid());
        connectionManager = new ConnectionManager(this);
        // Cancelling first means any alarm left from an earlier instance is cleared before a new
        // one is scheduled.
        ReceiverCenter.AlarmReceiver.cancelAlarm(getApplicationContext());
        ReceiverCenter.AlarmReceiver.startAlarm(getApplicationContext());
        receiverCenter = NetworkReceiverCenter.getInstance();
        registerReceiver(this.receiverCenter.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        registerReceiver(this.receiverCenter.screenOnReceiver, new IntentFilter("android.intent.action.SCREEN_ON"));
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        // Seeds the handler with the network state at creation time under message code 103; the
        // info is null when there is no active network.
        this.receiverCenter.handler.sendMessage(this.receiverCenter.handler.obtainMessage(103, activeNetworkInfo));
        tryBindService();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        int result = 2; // 2:Service will not be automatically restarted
        Log.i(TAG, "onStartCommand startId : " + startId);
        // When exiting, stopSelf is called and the process is killed in the finally block, so the
        // returned value never reaches a running service.
        if (ExitChecker.isExiting()) {
            try {
                Log.e(TAG, "is gonna exit, stop self.");
                stopSelf();
                return result;
            } finally {
                Process.killProcess(Process.myPid());
            }
        }
        if (!PermissionChecker.hasPermissions(this)) {
            return result;
        }
        // Both paths return 1 (START_STICKY); the flag only records that a start has already
        // happened.
        if (started) {
            result = 1;
            return result;
        }
        started = true;
        result = 1;
        return result;
    }

    public void onDestroy() {
        Log.w(TAG, "ConnectionService onDestroy");
        // receiverCenter is assigned only after the permission check in onCreate passes, so it can
        // still be null here.
        if (this.receiverCenter != null) {
            unregisterReceiver(this.receiverCenter.connectivityReceiver);
            unregisterReceiver(this.receiverCenter.screenOnReceiver);
        }
        try {
            // unbindService throws IllegalArgumentException if this connection is not currently
            // bound, for example after unbindAndStop.
            unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, e.getMessage());
        }
        started = false;
        super.onDestroy();
    }

    private void tryBindService() {
        if (ExitChecker.isExiting()) {
            Log.e(TAG, "is gonna exit, give up rebind.");
            return;
        }
        Log.i(TAG, "tryBindService: " + tryBindCount + " times");
        tryBindCount++;
        Intent intent = new Intent();
        intent.setClass(this, NotifyService.class);
        // Starting the service before binding keeps NotifyService alive after this side unbinds,
        // because a started service is not destroyed on unbind.
        startService(intent);
        // Flag 1 is BIND_AUTO_CREATE; the result is false when the bind could not be made.
        boolean result = bindService(intent, serviceConnection, 1);
        Log.i(TAG, "bind result = " + result);
    }

    /**
     * Any exception from unbindService skips stopSelf, so the service keeps running in that case.
     */
    public static void unbindAndStop(ConnectionService service) {
        Log.i(TAG, "try unbind service");
        try {
            service.unbindService(service.serviceConnection);
            Log.i(TAG, "gonna exit");
            service.stopSelf();
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
    }

    public static void rebindService(ConnectionService service) {
        service.tryBindService();
    }

    public static NetworkReceiverCenter getReceiverCenter(ConnectionService service) {
        return service.receiverCenter;
    }

    public static String getTag() {
        return TAG;
    }

    public static ConnectionListener getConnectionListener() {
        return connectionListener;
    }

    public static ConnectionManager getConnectionManager() {
        return connectionManager;
    }
}

/*
 * A long-lived service that keeps a separate connection service started and bound, and refreshes
 * the network state whenever that link or its state changes. onCreate builds the NetService,
 * subscribes to connection events and starts the bind. onServiceConnected stores the remote
 * NotifyManager proxy in a static field, and onServiceDisconnected clears it and rebinds unless
 * the service is exiting. Static getters expose the proxy and the NetService to the rest of the
 * process, and onDestroy unbinds and clears both.
 */
package com.rennonix.ga.service.network;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.net.service.ConnectionService;
import com.rennonix.ga.service.notice.INotificationEvent;

import unnamed.ExitChecker;
import unnamed.NetService;
import unnamed.NetworkStateRefresher;
import unnamed.NotifyBinderProvider;
import unnamed.NotifyManager;
import unnamed.NotifyManagerStub;
import unnamed.PermissionChecker;
import unnamed.ServiceLocator;

public class NotifyService extends Service implements ServiceConnection {

    private static final String TAG = "NotifyService";

    private static final String ACTION_NET = "com.rennonix.ga.service.network.ensureNetProcess";

    /**
     * Set only through markExiting. Once it is true, a lost connection is not rebound and the next
     * onUnbind stops the service.
     */
    private boolean exiting = false;

    /**
     * Set true after each bind attempt, whatever bindService returned. onDestroy calls
     * unbindService only when this is set, then clears it.
     */
    private boolean bound = false;

    private static NotifyManager notifyManager = null;

    private static NetService netService = null;

    /**
     * Starts at 1 and rises by one on each bind attempt; it only numbers attempts in the log.
     * Because it is static, the count carries across service instances in the same process.
     */
    private static int bindCount = 1;

    /**
     * Returns the NotifyManager proxy, whatever the method name says. It is null until the
     * connection service binds, and again after a disconnect or onDestroy.
     */
    public static NotifyManager getNetService() {
        return notifyManager;
    }

    /**
     * Returns the NetService made in onCreate, which is null before onCreate and after onDestroy.
     */
    public static NetService getNotifyManager() {
        return netService;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        notifyManager = NotifyManagerStub.asInterface(iBinder);
        refreshNetworkState();
        Log.i(TAG, "onServiceConnected %s", componentName.getShortClassName());
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        notifyManager = null;
        Log.w(TAG, "onServiceDisconnected %s", componentName.getShortClassName());
        // Rebinding here restores the link after the connection service goes away;
        // rebindConnection skips it once exiting is set.
        rebindConnection();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "NotifyService onCreate");
        netService = new NetService(this);
        // Each state the connection layer reports (a network lost or back) refreshes the app's view.
        EventCenter.addHandlerWithSource(this, (IConnectionEvent) state -> refreshNetworkState());
        startAndBindNetService();
    }

    private void rebindConnection() {
        if (exiting) {
            Log.i(TAG, "is gonna exit, give up rebind.");
            return;
        }

        Log.i(TAG, "rebind connection service.");
        startAndBindNetService();
    }

    private void startAndBindNetService() {
        // Binding is skipped when the process-wide ExitChecker reports exiting. It is also
        // skipped, with only a warning, when phone or storage permission is missing.
        if (ExitChecker.isExiting()) {
            Log.d(TAG, "is gonna exit, give up binding");
            return;
        }

        if (!PermissionChecker.hasPermissions(this)) {
            Log.w("permission", "NotifyService no phone || storage permission, can not run TT");
            return ;
        }

        Log.i(TAG, "startAndBindNetService: " + bindCount + " times");
        bindCount++;
        Log.i(TAG, "startNetService");
        // The connection service is started as well as bound. A started service keeps running
        // after the binding is dropped, whereas BIND_AUTO_CREATE alone ties its life to the
        // binding.
        startService(new Intent(this, ConnectionService.class));

        Intent intent = new Intent(getApplicationContext(), ConnectionService.class);
        // Binding and onDestroy's unbinding both go through the application context. Android
        // requires unbindService to be called on the context that bound.
        boolean rc = getApplicationContext().bindService(intent, this, BIND_AUTO_CREATE);
        bound = true;
        Log.i(TAG, "bindNetService result = " + rc);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        // On exit the service stops itself, and the finally block kills the whole process even if
        // stopSelf throws. START_NOT_STICKY asks the system not to restart it.
        if (ExitChecker.isExiting()) {
            try {
                Log.e(TAG, "is gonna exit, stop self.");
                stopSelf();
            } finally {
                Process.killProcess(Process.myPid());
            }
            return START_NOT_STICKY;
        }

        // Only the ensureNetProcess action triggers a rebind. Null intents, which a sticky restart
        // can deliver, and blank or other actions just keep the service running.
        if (intent != null && !StringUtils.isBlank(intent.getAction())) {
            switch (intent.getAction()) {
                case ACTION_NET: {
                    startAndBindNetService();
                    break;
                }
                default: {
                    break;
                }
            }
        }

        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "NotifyService onBind");
        // Each client binding sends connection state 4 to IConnectionEvent handlers, including the
        // refresh handler registered in onCreate. It then refreshes directly and returns the
        // shared notify binder.
        EventCenter.notifyClients(IConnectionEvent.class, "onConnectionStateChange", Integer.valueOf(4));
        refreshNetworkState();
        return NotifyBinderProvider.getNotifyBinderSharedInstance();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "NotifyService onUnbind");
        try {
            EventCenter.notifyClients(IConnectionEvent.class, "onConnectionStateChange", Integer.valueOf(3));
            return super.onUnbind(intent);
        } finally {
            // The stop in finally runs after the unbind result is computed, and only once
            // markExiting has been called.
            if (exiting) {
                Log.i(TAG, "gonna exit");
                stopSelf();
            }
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "NotifyService onDestroy");
        // Removing this source drops the connection-event handler registered in onCreate.
        EventCenter.removeSource(this);
        if (bound) {
            bound = false;
            getApplicationContext().unbindService(this);
        }
        notifyManager = null;
        netService = null;
        super.onDestroy();
        // All notifications are removed only when the whole app is exiting; an ordinary destroy
        // leaves them.
        if (ExitChecker.isExiting()) {
            EventCenter.notifyClients(INotificationEvent.class, "onRemoveAllNotification");
        }
    }

    /**
     * Does nothing when ServiceLocator has no network refresher.
     */
    private static void refreshNetworkState() {
        NetworkStateRefresher refresher = ServiceLocator.getNetworkRefresher();
        if (refresher != null) {
            refresher.refreshNetworkState();
        }
    }

    /**
     * Static entry point for other code to force a rebind on a given instance; it is still skipped
     * when exiting.
     */
    public static void requestRebind(NotifyService service) {
        service.rebindConnection();
    }

    /**
     * Always returns true after setting the flag.
     */
    public static boolean markExiting(NotifyService service) {
        service.exiting = true;
        return true;
    }
}

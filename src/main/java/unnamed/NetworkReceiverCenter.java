/*
 * Lazily creates one shared instance whose two receivers turn broadcasts into messages on a
 * main-looper handler, so the ConnectionManager calls run on the main thread whichever thread
 * delivers a broadcast. The receivers only post; the handler looks up ConnectionService's manager
 * for each message and drops any that arrive before it exists.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rennonix.ga.net.service.ConnectionService;

/**
 * ConnectionService's binder (what NotifyService receives as its NotifyManager) and the net
 * side's receivers. Connectivity broadcasts post the active network as message 103 and screen-on
 * posts 104; the handler passes both on to ConnectionService's ConnectionManager.
 */
public class NetworkReceiverCenter extends NotifyManagerStub {

    public static final int MSG_NETWORK_CHANGED = 103;
    public static final int MSG_SCREEN_ON = 104;

    /**
     * Created on the first getInstance call; synchronized keeps two threads from making two
     * instances.
     */
    private static NetworkReceiverCenter instance;

    /**
     * Public so the receivers, which hold only the center, can post to it.
     */
    public final Handler handler = new ReceiverHandler();

    public final BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    public final BroadcastReceiver screenOnReceiver = new ScreenOnReceiver(this);

    public static synchronized NetworkReceiverCenter getInstance() {
        if (instance == null) {
            instance = new NetworkReceiverCenter();
        }
        return instance;
    }

    private static final class ReceiverHandler extends Handler {

        ReceiverHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // Nothing to do before ConnectionService has made its manager.
            ConnectionManager manager = ConnectionService.getConnectionManager();
            if (manager == null) {
                return;
            }
            if (msg.what == MSG_NETWORK_CHANGED) {
                // msg.obj is null when there is no active network and is passed on as it is.
                manager.onNetworkChanged((NetworkInfo) msg.obj);
            } else if (msg.what == MSG_SCREEN_ON) {
                // A screen-on only asks the manager to make sure the connection is up.
                manager.ensureConnected();
            }
        }
    }

    private static final class ConnectivityReceiver extends BroadcastReceiver {
        private final NetworkReceiverCenter center;

        ConnectivityReceiver(NetworkReceiverCenter center) {
            this.center = center;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Both a missing connectivity service and no active network give null.
            NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
            // The network is read when the broadcast arrives and carried in the message, so the
            // handler sees the state as it was when the change was reported.
            center.handler.sendMessage(center.handler.obtainMessage(MSG_NETWORK_CHANGED, active));
        }
    }

    private static final class ScreenOnReceiver extends BroadcastReceiver {
        private final NetworkReceiverCenter center;

        ScreenOnReceiver(NetworkReceiverCenter center) {
            this.center = center;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            center.handler.sendEmptyMessage(MSG_SCREEN_ON);
        }
    }
}

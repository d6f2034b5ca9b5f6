package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.net.service.ConnectionService;
import com.rennonix.ga.stub.AppServer;

/**
 * Keeps the link to the server up while there is a network: connects when a network comes up,
 * drops the link when it goes, and checks it again on screen-on and on each keep-alive alarm.
 * Every change of state is reported to ConnectionService's listener (NotifyService's side).
 */
public class ConnectionManager {

    private static final String TAG = "ConnectionManager";

    private final Context context;
    private final ConnectionState connectionState = new ConnectionState();

    public ConnectionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The active network as a broadcast or the service's start saw it; null when offline. */
    public void onNetworkChanged(NetworkInfo activeNetwork) {
        if (activeNetwork != null && activeNetwork.isConnected()) {
            Log.i(TAG, "network up: %s", activeNetwork.getTypeName());
            connect();
        } else {
            Log.i(TAG, "network down");
            disconnect();
        }
    }

    /** Screen-on and the keep-alive alarm: reconnects if the link was lost while online. */
    public void ensureConnected() {
        if (isNetworkAvailable() && !AppServer.get().isConnected()) {
            connect();
        } else if (!AppServer.get().isConnected()) {
            setState(ConnectionState.DISCONNECTED);
        }
    }

    public int getState() {
        return connectionState.state;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void connect() {
        if (AppServer.get().isConnected()) {
            setState(ConnectionState.CONNECTED);
            return;
        }
        setState(ConnectionState.CONNECTING);
        boolean connected = AppServer.get().connect();
        Log.i(TAG, "connect result = %s", connected);
        setState(connected ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED);
    }

    private void disconnect() {
        if (AppServer.get().isConnected()) {
            AppServer.get().disconnect();
        }
        setState(ConnectionState.DISCONNECTED);
    }

    private void setState(int state) {
        if (connectionState.state == state) {
            return;
        }
        connectionState.state = state;
        ConnectionListener listener = ConnectionService.getConnectionListener();
        if (listener != null) {
            listener.onConnectionStateChange(state);
        }
    }
}

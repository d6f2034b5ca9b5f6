/*
 * Reads the device's active network and, when online, the state of the server link on each
 * refresh, and keeps both for getNetworkState and isWifi to report until the next refresh.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.net.service.ConnectionService;
import com.rennonix.ga.service.game.IGameEvent$IGameDownloadNetworkChangeEvnet;
import com.rennonix.ga.service.network.INetworkEvent$NetworkStateChangeEvent;

import java.lang.ref.WeakReference;

/**
 * The app's view of the network: NONE without an active network, else the state of the link to
 * the server. Each refresh that finds another state tells the NetworkStateChangeEvent handlers,
 * and a move from Wi-Fi to a mobile network tells the game downloads.
 */
public class NetworkStateRefresher {

    /**
     * Starts at NONE, so a first refresh that finds the device offline sends no change event.
     */
    private NetworkState networkState = NetworkState.NONE;
    /**
     * -1 means offline or not yet refreshed, so a first refresh never counts as leaving Wi-Fi.
     */
    private int networkType = -1;

    public NetworkState getNetworkState() {
        return networkState;
    }

    public void refreshNetworkState() {
        WeakReference<Context> holder = ResourceHelper.getContextHolder();
        Context context = holder == null ? null : holder.get();
        // Without a context nothing is read, and state, type and events all stay as they were.
        if (context == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
        boolean online = active != null && active.isConnected();

        int type = online ? active.getType() : -1;
        // Compared with the previous type before it is overwritten. For example, Wi-Fi then mobile
        // sets it, but Wi-Fi, offline, mobile does not, because the offline refresh stored -1.
        boolean wifiToMobile = networkType == ConnectivityManager.TYPE_WIFI && type == ConnectivityManager.TYPE_MOBILE;
        networkType = type;

        NetworkState oldState = networkState;
        networkState = online ? linkState() : NetworkState.NONE;
        // isWifi reads the type stored just above. Only CONNECTED is upgraded, so CONNECTING over
        // Wi-Fi stays CONNECTING.
        if (networkState == NetworkState.CONNECTED && isWifi()) {
            networkState = NetworkState.WIFI;
        }
        if (oldState != networkState) {
            EventCenter.notifyClients(INetworkEvent$NetworkStateChangeEvent.class, "onNetworkStateChange",
                    oldState, networkState);
        }
        if (wifiToMobile) {
            EventCenter.notifyClients(IGameEvent$IGameDownloadNetworkChangeEvnet.class, "onWifiChangeToMobile");
        }
    }

    private static NetworkState linkState() {
        ConnectionManager connectionManager = ConnectionService.getConnectionManager();
        // A missing connection manager, and any state other than CONNECTED or CONNECTING, both
        // become DISCONNECTED.
        int state = connectionManager == null ? ConnectionState.DISCONNECTED : connectionManager.getState();
        if (state == ConnectionState.CONNECTED) {
            return NetworkState.CONNECTED;
        }
        if (state == ConnectionState.CONNECTING) {
            return NetworkState.CONNECTING;
        }
        return NetworkState.DISCONNECTED;
    }

    /** Whether the last refresh found the device on Wi-Fi. */
    public boolean isWifi() {
        return networkType == ConnectivityManager.TYPE_WIFI;
    }
}

package unnamed;

import android.os.IInterface;

/**
 * What the net side (ConnectionService) tells the UI side (NotifyService) through the binder
 * NotifyService hands out: each change of the link to the server, as a ConnectionState code.
 */
public interface ConnectionListener extends IInterface {

    String DESCRIPTOR = "com.rennonix.ga.net.ConnectionListener";

    void onConnectionStateChange(int state);
}

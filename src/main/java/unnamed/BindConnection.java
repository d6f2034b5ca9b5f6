package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.net.service.ConnectionService;

/**
 * ConnectionService's link to NotifyService. Connected, it takes NotifyService's binder as the
 * ConnectionListener that state changes are reported to; disconnected, it drops the listener and
 * binds again (ConnectionService gives that up while the app is exiting).
 */
public class BindConnection implements ServiceConnection {

    private final ConnectionService service;

    public BindConnection(ConnectionService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        IInterface local = binder == null ? null : binder.queryLocalInterface(ConnectionListener.DESCRIPTOR);
        ConnectionListener listener = local instanceof ConnectionListener ? (ConnectionListener) local : null;
        ConnectionService.setConnectionListener(listener);
        Log.i(ConnectionService.getTag(), "notify service connected, listener %s", listener != null);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.w(ConnectionService.getTag(), "notify service disconnected");
        ConnectionService.setConnectionListener(null);
        ConnectionService.rebindService(service);
    }
}

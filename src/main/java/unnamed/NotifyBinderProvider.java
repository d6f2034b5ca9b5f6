package unnamed;

import android.os.Binder;
import android.os.IBinder;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.service.network.IConnectionEvent;

/**
 * The one binder NotifyService hands to whoever binds it (ConnectionService). It is a
 * ConnectionListener: each connection state the net side reports goes to the IConnectionEvent
 * handlers.
 */
public final class NotifyBinderProvider {

    private static NotifyBinder sharedInstance;

    private NotifyBinderProvider() {
    }

    public static synchronized IBinder getNotifyBinderSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new NotifyBinder();
        }
        return sharedInstance;
    }

    private static final class NotifyBinder extends Binder implements ConnectionListener {

        NotifyBinder() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public void onConnectionStateChange(int state) {
            EventCenter.notifyClients(IConnectionEvent.class, "onConnectionStateChange", Integer.valueOf(state));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

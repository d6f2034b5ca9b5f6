package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder side of NotifyManager, in the form of an AIDL stub: ConnectionService's binder extends
 * it, and asInterface turns a binder received in onServiceConnected back into a NotifyManager.
 */
public abstract class NotifyManagerStub extends Binder implements NotifyManager {

    public static final String DESCRIPTOR = "com.rennonix.ga.net.NotifyManager";

    protected NotifyManagerStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * Null for a null binder; the binder's own NotifyManager when it lives in this process, else
     * a proxy that wraps it.
     */
    public static NotifyManager asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof NotifyManager) {
            return (NotifyManager) local;
        }
        return new Proxy(binder);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    private static final class Proxy implements NotifyManager {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}

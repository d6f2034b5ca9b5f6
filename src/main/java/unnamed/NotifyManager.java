package unnamed;

import android.os.IInterface;

/**
 * The net side's interface as the UI side holds it: what NotifyManagerStub.asInterface makes of
 * ConnectionService's binder.
 */
public interface NotifyManager extends IInterface {
}

package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The started floats of one window that hear its host's pause and resume.
 */
public class FloatLifecycleHolder {

    public final List<FloatLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public void dispatchResume() {
        for (FloatLifecycleListener listener : listeners) {
            listener.onHostResume();
        }
    }

    public void dispatchPause() {
        for (FloatLifecycleListener listener : listeners) {
            listener.onHostPause();
        }
    }
}

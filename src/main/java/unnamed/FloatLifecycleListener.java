package unnamed;

/**
 * A float that hears its window's host pause and resume while it is started (FloatView registers
 * it between performStart and performStop).
 */
public interface FloatLifecycleListener {
    void onHostResume();

    void onHostPause();
}

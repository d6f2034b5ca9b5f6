package unnamed;

/**
 * Told when a double-state title bar switches menu (TitleBarState).
 */
public interface TitleBarStateListener {
    void onStateChanged(int state);
}

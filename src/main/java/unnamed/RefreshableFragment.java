package unnamed;

/**
 * A home page that reloads its content when its tab is chosen again.
 */
public interface RefreshableFragment {
    void refresh();
}

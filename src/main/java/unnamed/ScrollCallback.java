package unnamed;

/**
 * Told when an animated scroll of RepeatedPullToRefreshListView has reached its end.
 */
public interface ScrollCallback {
    void onScrollFinished();
}

package unnamed;

/**
 * A host told that one of its tabs finished refreshing (to stop its spinner).
 */
public interface RefreshCallback {
    void onRefreshFinished();
}

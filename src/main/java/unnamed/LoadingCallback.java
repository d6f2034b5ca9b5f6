package unnamed;

/**
 * A host told that one of its tabs started loading (to show its spinner).
 */
public interface LoadingCallback {
    void onLoadingStarted();
}

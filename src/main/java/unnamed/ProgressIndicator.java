package unnamed;

/**
 * A view that shows a running request (a spinner or bar) until it is stopped.
 */
public interface ProgressIndicator {
    void startProgress();

    void stopProgress();

    /** Shows that the content is loading. */
    default void showLoading() {
        startProgress();
    }

    /** Hides the indicator: the content is there. */
    default void hide() {
        stopProgress();
    }

    /** No content to show; an indicator that can show text says why. */
    default void showEmpty(String text) {
        stopProgress();
    }

    /** Starts showing that a request runs. */
    default void startLoading() {
        startProgress();
    }

    default void stopLoading() {
        stopProgress();
    }

    default void showProgress() {
        startProgress();
    }

    default void hideProgress() {
        stopProgress();
    }

    /** Shows the indicator (an empty list's place holder). */
    default void show() {
        startProgress();
    }

    /** Starts showing that a request runs. */
    default void start() {
        startProgress();
    }
}

package unnamed;

/**
 * A screen that shows a request's progress.
 */
public interface ProgressHost {

    void showProgress();

    void hideProgress();
}

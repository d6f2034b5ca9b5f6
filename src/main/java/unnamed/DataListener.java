package unnamed;

/**
 * Told how a third-party sign-in or share (through UiControlActivity) ended, and when that screen
 * closes.
 */
public interface DataListener {

    void onComplete(Object response);

    void onError(Object error);

    void onCancel();

    void onDestroyActivity();
}

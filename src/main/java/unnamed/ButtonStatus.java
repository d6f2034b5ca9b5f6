package unnamed;

/**
 * The states of a download (progress) button, by the value ProgressButton.setStatus takes.
 */
public enum ButtonStatus {
    NORMAL(0), LOADING(1), LOADED(2), FAIL(3);

    public final int value;

    ButtonStatus(int value) {
        this.value = value;
    }
}

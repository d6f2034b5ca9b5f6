package unnamed;

/** Loads the goddess sign-up form's choices and sends the filled form. */
public interface SignUpPresenter {
    void start();

    void loadConfig();

    void submit();
}

package unnamed;

/**
 * The sign-in screen of a returning user, as its helpers see it.
 */
public interface ReLoginView {
    /** Signs the account in with the password, showing progress meanwhile. */
    void doLogin(String account, String password);
}

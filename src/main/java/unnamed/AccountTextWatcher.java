package unnamed;

import com.rennonix.ga.client.user.signin.ReLoginFragment;

/**
 * The password input's text: the sign-in button is enabled while it is not empty, and its clear
 * button shows while it is focused and not empty.
 */
public class AccountTextWatcher extends ClearableInputWatcher {

    public AccountTextWatcher(ReLoginFragment fragment) {
        super(fragment.loginButton, fragment.accountInput, fragment.clearButton);
    }
}

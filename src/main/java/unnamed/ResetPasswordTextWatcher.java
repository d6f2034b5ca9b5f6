package unnamed;

import com.rennonix.ga.client.user.signin.ResetPasswordFragment;

/**
 * The new password's text: submit is enabled while it is not empty; the clear button shows
 * while it is focused and not empty.
 */
public class ResetPasswordTextWatcher extends ClearableInputWatcher {

    public ResetPasswordTextWatcher(ResetPasswordFragment fragment) {
        super(fragment.submitButton, fragment.passwordInput, fragment.clearPhoneButton);
    }
}

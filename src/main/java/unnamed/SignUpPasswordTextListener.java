package unnamed;

import com.rennonix.ga.client.user.signup.SignUpFragment;

/**
 * The sign-up form's password changed: its icons and submit follow.
 */
public class SignUpPasswordTextListener implements ListenableTextWatcher.Listener {

    private final SignUpFragment fragment;

    public SignUpPasswordTextListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(String text) {
        SignUpFragment.updateButtonState(fragment);
    }
}

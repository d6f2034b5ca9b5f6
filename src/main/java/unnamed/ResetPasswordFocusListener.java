package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.signin.ResetPasswordFragment;

/**
 * The new password's focus: its row is highlighted and its clear button shows while focused and
 * not empty.
 */
public class ResetPasswordFocusListener implements View.OnFocusChangeListener {

    private final ResetPasswordFragment fragment;

    public ResetPasswordFocusListener(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.newPasswordRow.setSelected(hasFocus);
        fragment.iconView.setSelected(hasFocus);
        boolean show = hasFocus && fragment.passwordInput.length() > 0;
        fragment.clearPhoneButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}

/*
 * Clear-icon handler: it empties the password field and then refreshes the submit state.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.setting.bindingphone.PasswordSetVerifyCodeFragment;

/**
 * Clears the password.
 */
public class PasswordSetClearClickListener implements View.OnClickListener {

    private final PasswordSetVerifyCodeFragment fragment;

    public PasswordSetClearClickListener(PasswordSetVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.passwordEdit.setText("");
        // The state is recomputed after the field is emptied, so submit reflects the blank
        // password.
        BindingPhoneUtil.updateSubmit(fragment);
    }
}

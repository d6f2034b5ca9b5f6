package unnamed;

import com.rennonix.ga.client.user.setting.bindingphone.PasswordUnSetVerifyCodeFragment;

/**
 * Shows the confirm password as plain text, or hides it again; the cursor stays at the end.
 */
public class ConfirmPasswordVisibleClickListener extends NewPasswordVisibleClickListener {

    public ConfirmPasswordVisibleClickListener(PasswordUnSetVerifyCodeFragment fragment) {
        super(fragment.confirmPasswordEdit);
    }
}

package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.signup.SummerSignupFragment;

/**
 * The sign-up password's icon: shows the password plainly or masks it again.
 */
public class PasswordToggleListener implements View.OnClickListener {

    private final SummerSignupFragment fragment;

    public PasswordToggleListener(SummerSignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(PasswordInputs.toggle(fragment.passwordEdit));
    }
}

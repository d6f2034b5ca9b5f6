/*
 * Closes the soft keyboard, then pops the top entry off the fragment manager's back stack.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.signin.ResetPasswordFragment;

/**
 * The new-password page's back: returns to the step before it.
 */
public class ResetBackClick implements View.OnClickListener {

    private final ResetPasswordFragment fragment;

    public ResetBackClick(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the pop, while the password input is still on screen.
        ToastUtil.hideKeyboard(fragment.getActivity(), fragment.passwordInput);
        fragment.getFragmentManager().popBackStack();
    }
}

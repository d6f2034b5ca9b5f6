/*
 * Opens sign-up from the re-login page.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.signin.ReLoginFragment;

/**
 * "Sign up": opens the sign-up.
 */
public class RegisterClick implements View.OnClickListener {

    private final ReLoginFragment fragment;

    public RegisterClick(ReLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // It routes through the fragment's current activity.
        IntentRouter.toSignUp(fragment.getActivity());
    }
}

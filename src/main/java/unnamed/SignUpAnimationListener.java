/*
 * Listens to the sign-up form's slide-in animation; only its end matters, when focus moves to the
 * phone input.
 */
package unnamed;

import android.view.animation.Animation;

import com.rennonix.ga.client.user.signup.SignUpFragment;

/**
 * Once the sign-up form has slid in, the phone input takes the focus.
 */
public class SignUpAnimationListener implements Animation.AnimationListener {

    private final SignUpFragment fragment;

    public SignUpAnimationListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The phone input may not exist yet when the animation ends; then focus is left alone.
        if (fragment.phoneEdit != null) {
            fragment.phoneEdit.requestFocus();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

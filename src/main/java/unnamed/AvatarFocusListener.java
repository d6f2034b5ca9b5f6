/*
 * Swaps the background of the fragment's input container as the watched view gains or loses focus.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.signup.ThirdPartySignupFragment;

/**
 * The third-party sign-up's code input: its box is highlighted while focused.
 */
public class AvatarFocusListener implements View.OnFocusChangeListener {

    private final ThirdPartySignupFragment fragment;

    public AvatarFocusListener(ThirdPartySignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The container, not the focused view, gets the background, so one box frames the input.
        fragment.inputContainer.setBackgroundResource(hasFocus
                ? com.rennonix.ga.R.drawable.fish_ui_ios_edittext_focused : com.rennonix.ga.R.drawable.fish_uigc_input_box);
    }
}

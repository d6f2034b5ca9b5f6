/*
 * Sends the user from the welcome screen to sign-up, going through the intent router with the
 * fragment's activity as the starting context.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.WelcomeFragment;

/**
 * The welcome screen's second button: sign up.
 */
public class WelcomeSecondaryClickListener implements View.OnClickListener {

    private final WelcomeFragment fragment;

    public WelcomeSecondaryClickListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.toSignUp(fragment.getActivity());
    }
}

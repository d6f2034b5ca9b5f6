/*
 * Sends the user from the welcome screen to sign-in, going through the intent router with the
 * fragment's activity as the starting context.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.WelcomeFragment;

/**
 * The welcome screen's first button: sign in.
 */
public class WelcomePrimaryClickListener implements View.OnClickListener {

    private final WelcomeFragment fragment;

    public WelcomePrimaryClickListener(WelcomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.toSignIn(fragment.getActivity());
    }
}

package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.signin.LoginFragment;
import com.rennonix.ga.client.user.signin.ReLoginFragment;

/**
 * "Sign in with another account": opens the account and password sign-in.
 */
public class LoginClick implements View.OnClickListener {

    private final ReLoginFragment fragment;

    public LoginClick(ReLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LoginFragment.show(fragment.getFragmentManager());
    }
}

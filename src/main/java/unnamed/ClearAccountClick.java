package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.signin.ReLoginFragment;

/**
 * The re-login screen's clear button: empties the password input.
 */
public class ClearAccountClick implements View.OnClickListener {

    private final ReLoginFragment fragment;

    public ClearAccountClick(ReLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.accountInput.setText("");
    }
}

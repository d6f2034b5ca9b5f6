package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.signin.ReLoginFragment;

/**
 * The password input's focus: its clear button shows only while it is focused and not empty.
 */
public class AccountFocusListener implements View.OnFocusChangeListener {

    private final ReLoginFragment fragment;

    public AccountFocusListener(ReLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean show = hasFocus && fragment.accountInput.length() > 0;
        fragment.clearButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}

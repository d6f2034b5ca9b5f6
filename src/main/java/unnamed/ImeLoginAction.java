/*
 * Routes the password field's keyboard submit through the sign-in button's own click.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rennonix.ga.client.user.signin.ReLoginFragment;

/**
 * The keyboard's done / go key in the password input signs in, as the sign-in button does.
 */
public class ImeLoginAction implements TextView.OnEditorActionListener {

    private final ReLoginFragment fragment;

    public ImeLoginAction(ReLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Enter can arrive as a KeyEvent instead of an action id; counting only its key-up makes
        // one press sign in once rather than on both down and up.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)) {
            fragment.loginButton.performClick();
            return true;
        }
        return false;
    }
}

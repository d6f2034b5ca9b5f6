/*
 * Clears one of the sign-up step's inputs; a single listener serves both clear icons and tells
 * them apart by comparing the clicked view with the fragment's icon fields.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.signup.SummerVerifyCodeFragment;

/**
 * The sign-up inputs' clear icons: each empties its own input.
 */
public class VerifyClearClickListener implements View.OnClickListener {

    private final SummerVerifyCodeFragment fragment;

    public VerifyClearClickListener(SummerVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Comparison is by identity; a view that is neither icon does nothing.
        if (v == fragment.clearCodeIcon) {
            fragment.codeEdit.setText("");
        } else if (v == fragment.clearPasswordIcon) {
            fragment.passwordEdit.setText("");
        }
    }
}

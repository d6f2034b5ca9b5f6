/*
 * Opens the identify-code check dialog when the re-login verification view is tapped, and marks
 * that view selected once the dialog reports a passed check.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.signin.ReLoginFragment;
import com.rennonix.ga.client.widget.base.dialog.IdentifyCodeCheckingDialogFragment;

/**
 * The verification shown after a refused password: opens the code check; passing it marks the
 * verification done (selected) so the next sign-in may go.
 */
public class VerifyClick implements View.OnClickListener {

    private final ReLoginFragment fragment;

    public VerifyClick(ReLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Selected means the check has already passed, so later taps open no new dialog.
        if (fragment.verifyView.isSelected()) {
            return;
        }
        // The dialog is handed to the fragment through setIdentifyDialog first, and the dialog it
        // returns is the one configured and shown.
        IdentifyCodeCheckingDialogFragment dialog = ReLoginFragment.setIdentifyDialog(fragment,
                new IdentifyCodeCheckingDialogFragment());
        dialog.listener = new IdentifyCodeCheckingDialogFragment.Listener() {
            @Override
            public void onChecked() {
                fragment.verifyView.setSelected(true);
                // Only a TextView can show the verified label; any other view just keeps the
                // selected state.
                if (fragment.verifyView instanceof android.widget.TextView) {
                    ((android.widget.TextView) fragment.verifyView).setText(com.rennonix.ga.R.string.login_verified);
                }
            }
        };
        dialog.show(fragment.getFragmentManager(), "identify_code");
    }
}

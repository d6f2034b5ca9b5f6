package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.VerifyCodeFragment;

/**
 * The code entry's title bar back: the countdown decides (it asks while a code may still come).
 */
public class VerifyCodeBackListener implements View.OnClickListener {

    private final VerifyCodeFragment fragment;

    public VerifyCodeBackListener(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.countDown.handleBack();
    }
}

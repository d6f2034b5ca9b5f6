package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.VerifyCodeFragment;

/**
 * A tap anywhere on the agreement line ticks or unticks the agreement.
 */
public class AgreementClickListener implements View.OnClickListener {

    private final VerifyCodeFragment fragment;

    public AgreementClickListener(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.agreementCheck.toggle();
    }
}

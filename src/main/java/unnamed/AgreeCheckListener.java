package unnamed;

import android.widget.CompoundButton;

import com.rennonix.ga.client.user.signup.SummerVerifyCodeFragment;

/**
 * The sign-up agreement: unticking it disables next; ticking it gives next back to the inputs.
 */
public class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final SummerVerifyCodeFragment fragment;

    public AgreeCheckListener(SummerVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SummerVerifyCodeFragment.refreshState(fragment);
        if (!isChecked) {
            fragment.getView().findViewById(com.rennonix.ga.R.id.signup_next).setEnabled(false);
        }
    }
}

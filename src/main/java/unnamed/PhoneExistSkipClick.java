/*
 * A tap pops the fragment back stack, which returns to the step that pushed the phone-exists page.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.signup.SummerPhoneExistFragment;

/**
 * "Use another phone": back to the sign-up's first step.
 */
public class PhoneExistSkipClick implements View.OnClickListener {

    private final SummerPhoneExistFragment fragment;

    public PhoneExistSkipClick(SummerPhoneExistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getFragmentManager is null once the fragment is detached.
        fragment.getFragmentManager().popBackStack();
    }
}

package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.signup.PhoneExistFragment;

/**
 * "Skip" on the phone-exists page: back to the step before.
 */
public class PhoneExistSkipClickListener implements View.OnClickListener {

    private final PhoneExistFragment fragment;

    public PhoneExistSkipClickListener(PhoneExistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}

/*
 * Maps the gender radio group's checked id to the form's selectedGender code.
 */
package unnamed;

import android.widget.RadioGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.signup.SignUpFragment;

/**
 * The sign-up form's gender: 1 male, 2 female.
 */
public class SignUpGenderCheckedListener implements RadioGroup.OnCheckedChangeListener {

    private final SignUpFragment fragment;

    public SignUpGenderCheckedListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, such as -1 after the group is cleared, gives 0.
        fragment.selectedGender = checkedId == R.id.gender_male ? 1 : checkedId == R.id.gender_female ? 2 : 0;
    }
}

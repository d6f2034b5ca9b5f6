package unnamed;

import android.widget.RadioGroup;

import com.rennonix.ga.client.user.signup.SummerSignupFragment;

/**
 * Choosing a gender on the sign-up code step puts the keyboard away, so the choice shows.
 */
public class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    private final SummerSignupFragment fragment;

    public RadioCheckedListener(SummerSignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        ToastUtil.hideSoftInput(fragment.getActivity(), group);
        SummerSignupFragment.refreshState(fragment);
    }
}

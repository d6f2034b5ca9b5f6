package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.setting.bindingphone.BindingPhoneFragment;
import com.rennonix.ga.client.user.setting.bindingphone.BindingPhoneInputFragment;

/**
 * "Bind a phone" on the start screen goes on to entering the phone number.
 */
public class BindPhoneClickListener implements View.OnClickListener {

    private final BindingPhoneFragment fragment;

    public BindPhoneClickListener(BindingPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BindingPhoneUtil.show(fragment.getFragmentManager(), new BindingPhoneInputFragment());
    }
}

package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.setting.bindingphone.BindingPhoneFragment;
import com.rennonix.ga.client.user.setting.bindingphone.BindingPhoneInputFragment;

/**
 * "Change the phone" on the bound screen goes on to entering the new number.
 */
public class BoundPhoneClickListener implements View.OnClickListener {

    private final BindingPhoneFragment fragment;

    public BoundPhoneClickListener(BindingPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BindingPhoneUtil.show(fragment.getFragmentManager(), new BindingPhoneInputFragment());
    }
}

/*
 * Whenever the agreement checkbox changes, BindingPhoneUtil.updateSubmit re-evaluates the
 * verify-code fragment's submit state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rennonix.ga.client.user.setting.bindingphone.PasswordSetVerifyCodeFragment;

/**
 * Checking the agreement updates whether the screen may submit.
 */
public class PasswordSetCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final PasswordSetVerifyCodeFragment fragment;

    public PasswordSetCheckedListener(PasswordSetVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The checked value is not used; updateSubmit receives only the fragment and works from
        // that.
        BindingPhoneUtil.updateSubmit(fragment);
    }
}

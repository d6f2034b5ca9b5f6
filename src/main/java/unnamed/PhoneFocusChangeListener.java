/*
 * Applies the shared focus outline to the view whose focus changed.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.setting.bindingphone.BindingPhoneInputFragment;
import com.rennonix.ga.client.user.setting.bindingphone.PasswordSetVerifyCodeFragment;

/**
 * The phone field is outlined while it has the focus.
 */
public class PhoneFocusChangeListener implements View.OnFocusChangeListener {

    private final BindingPhoneInputFragment fragment;

    public PhoneFocusChangeListener(BindingPhoneInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The static helper gets the view and the focus flag directly, so any view this listener
        // is set on gets outlined, not only the phone field.
        PasswordSetVerifyCodeFragment.setFocusBackground(v, hasFocus);
    }
}

package unnamed;

import com.rennonix.ga.client.user.setting.bindingphone.BindingPhoneInputFragment;

/**
 * As the phone number is typed: "next" is enabled only for a whole number, and the clear icon
 * shows while there is text.
 */
public class PhoneTextChangeCallback {

    private final BindingPhoneInputFragment fragment;

    public PhoneTextChangeCallback(BindingPhoneInputFragment fragment) {
        this.fragment = fragment;
    }

    public void onPhoneChanged(String phone) {
        fragment.nextView.setEnabled(BindingPhoneUtil.isPhoneNumber(phone.trim()));
        BindingPhoneUtil.showClearIcon(fragment.clearIcon, phone);
    }
}

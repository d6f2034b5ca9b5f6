package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.rennonix.ga.client.user.setting.bindingphone.PasswordSetVerifyCodeFragment;
import com.rennonix.ga.client.user.setting.bindingphone.PasswordUnSetVerifyCodeFragment;

/**
 * The rules of the phone-binding flow: whether a phone is bound, what a phone number and a
 * password must look like, when the verify-code screens may submit, and how the flow moves from
 * one screen to the next (each screen replaces the one before in the activity's container and
 * is put on the back stack under its class's simple name, the tag it is found by).
 */
public final class BindingPhoneUtil {

    public static final int PASSWORD_MIN = 6;
    public static final int PASSWORD_MAX = 16;

    private BindingPhoneUtil() {
    }

    /** Whether the signed-in user has a phone bound. */
    public static boolean isPhoneBound() {
        UserInfo2 info = AccountProvider.getAccountService().getMyInfo();
        return info != null && info.phone != null && !info.phone.isEmpty();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** The message for a password that can't be used, null for a good one. */
    public static String checkPassword(String password) {
        if (password.length() < PASSWORD_MIN || password.length() > PASSWORD_MAX) {
            return "密码长度为" + PASSWORD_MIN + "-" + PASSWORD_MAX + "位";
        }
        return null;
    }

    /** Submit needs a code, the password and the agreement. */
    public static void updateSubmit(PasswordSetVerifyCodeFragment fragment) {
        fragment.submitButton.setEnabled(fragment.verifyCodeEdit.length() > 0
                && fragment.passwordEdit.length() > 0 && fragment.agreementCheck.isChecked());
    }

    /** Submit needs a code, both passwords and the agreement. */
    public static void updateSubmit(PasswordUnSetVerifyCodeFragment fragment) {
        fragment.submitButton.setEnabled(fragment.verifyCodeEdit.length() > 0
                && fragment.newPasswordEdit.length() > 0 && fragment.confirmPasswordEdit.length() > 0
                && fragment.agreementCheck.isChecked());
    }

    /** A clear icon shows while its field has text. */
    public static void showClearIcon(View icon, CharSequence text) {
        icon.setVisibility(text.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /** Shows the next screen of the flow above the current one. */
    public static void show(FragmentManager manager, Fragment next) {
        String tag = next.getClass().getSimpleName();
        manager.beginTransaction()
                .replace(com.rennonix.ga.R.id.fragment_container, next, tag)
                .addToBackStack(tag)
                .commit();
    }
}

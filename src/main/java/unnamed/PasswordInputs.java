package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/**
 * Password inputs: showing the typed text plainly or masked, the cursor kept at the end.
 */
public final class PasswordInputs {

    private PasswordInputs() {
    }

    public static void showPassword(EditText input, boolean show) {
        input.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        input.setSelection(input.length());
    }

    /** Switches between plain and masked; true when the text now shows plainly. */
    public static boolean toggle(EditText input) {
        boolean show = input.getTransformationMethod() instanceof PasswordTransformationMethod;
        showPassword(input, show);
        return show;
    }
}

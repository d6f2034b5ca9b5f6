package unnamed;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.rennonix.ga.client.user.setting.bindingphone.PasswordUnSetVerifyCodeFragment;

/**
 * Shows the new password as plain text, or hides it again; the cursor stays at the end.
 */
public class NewPasswordVisibleClickListener implements View.OnClickListener {

    private final EditText edit;

    public NewPasswordVisibleClickListener(PasswordUnSetVerifyCodeFragment fragment) {
        this(fragment.newPasswordEdit);
    }

    /** The same for another password input (the inputs are bound before the listeners are built). */
    protected NewPasswordVisibleClickListener(EditText edit) {
        this.edit = edit;
    }

    @Override
    public void onClick(View v) {
        boolean visible = edit.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        edit.setInputType(InputType.TYPE_CLASS_TEXT | (visible
                ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
        v.setSelected(!visible);
        edit.setSelection(edit.length());
    }
}

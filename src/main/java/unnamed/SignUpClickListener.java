package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.picture.PictureActivity;
import com.rennonix.ga.client.user.signup.SignUpFragment;

/**
 * Taps on the sign-up form, told apart by the view: the clear icons empty their inputs, the
 * password icon shows or masks the password, the avatar opens the picture picker (request
 * code 1) and the invite code row puts its input in focus.
 */
public class SignUpClickListener implements View.OnClickListener {

    private final SignUpFragment fragment;

    public SignUpClickListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.password_toggle_icon) {
            v.setSelected(PasswordInputs.toggle(fragment.passwordEdit));
        } else if (id == R.id.invite_code_clear_icon) {
            fragment.codeEdit.setText("");
        } else if (id == R.id.phone_clear_icon) {
            fragment.phoneEdit.setText("");
        } else if (id == R.id.nickname_clear_button) {
            fragment.nicknameEdit.setText("");
        } else if (id == R.id.password_clear_button) {
            fragment.passwordEdit.setText("");
        } else if (id == R.id.avatar_view || id == R.id.avatar_container) {
            fragment.startActivityForResult(new Intent(fragment.getActivity(), PictureActivity.class), 1);
        } else if (id == R.id.invite_code_row) {
            fragment.codeEdit.requestFocus();
        }
    }
}

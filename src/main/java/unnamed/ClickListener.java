package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.picture.PictureActivity;
import com.rennonix.ga.client.user.signup.SummerSignupFragment;

/**
 * Taps on a screen's views, told apart by the view: on the sign-up code step the clear icons
 * empty their inputs and the avatar opens the picture picker (request code 1).
 */
public class ClickListener implements View.OnClickListener {

    private final Object host;

    public ClickListener(SummerSignupFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof SummerSignupFragment) {
            SummerSignupFragment fragment = (SummerSignupFragment) host;
            if (v == fragment.clearCodeIcon) {
                fragment.codeEdit.setText("");
            } else if (v == fragment.clearNameIcon) {
                fragment.nameEdit.setText("");
            } else if (v.getId() == R.id.avatar_image_view) {
                fragment.startActivityForResult(new Intent(fragment.getActivity(), PictureActivity.class), 1);
            }
        }
    }
}

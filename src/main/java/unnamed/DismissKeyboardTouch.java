/*
 * Hides the keyboard on the first down event of each touch, using the account input as the view to
 * hide it from. It returns false so the touch still reaches the views' normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.rennonix.ga.client.user.signin.ReLoginFragment;

/**
 * A touch on the screen outside the inputs puts the keyboard away.
 */
public class DismissKeyboardTouch implements View.OnTouchListener {

    private final ReLoginFragment fragment;

    public DismissKeyboardTouch(ReLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ToastUtil.hideKeyboard(fragment.getActivity(), fragment.accountInput);
        }
        return false;
    }
}

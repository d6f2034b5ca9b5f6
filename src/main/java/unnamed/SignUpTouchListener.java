package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.rennonix.ga.client.user.signup.SignUpFragment;

/**
 * A touch on the sign-up form outside its inputs puts the keyboard away.
 */
public class SignUpTouchListener implements View.OnTouchListener {

    private final SignUpFragment fragment;

    public SignUpTouchListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ToastUtil.hideKeyboard(fragment.getActivity(), v);
        }
        return false;
    }
}

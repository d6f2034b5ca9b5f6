package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.FindPasswordFragment;

/**
 * The password recovery's title bar back: puts the keyboard away and closes the recovery.
 */
public class FindPasswordBackListener implements View.OnClickListener {

    private final FindPasswordFragment fragment;

    public FindPasswordBackListener(FindPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.hideKeyboard(fragment.getActivity(), fragment.phoneInput);
        fragment.finishActivity();
    }
}

package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.signup.SignUpFragment;

/**
 * The sign-up form's back button: the form closes, back to the screen under it.
 */
public class SignUpBackListener implements View.OnClickListener {

    private final SignUpFragment fragment;

    public SignUpBackListener(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.hideKeyboard(fragment.getActivity(), fragment.phoneEdit);
        fragment.getFragmentManager().popBackStack();
    }
}

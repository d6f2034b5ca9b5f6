/*
 * Opens LoginProblemActivity from the re-login page with the remembered account's phone put under
 * the "phone" extra, so the recovery form starts with it filled in.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.client.user.signin.LoginProblemActivity;
import com.rennonix.ga.client.user.signin.ReLoginFragment;

/**
 * "Forgot password": opens the password recovery with the last account's phone filled in.
 */
public class ForgetPasswordClick implements View.OnClickListener {

    private final ReLoginFragment fragment;

    public ForgetPasswordClick(ReLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), LoginProblemActivity.class);
        // fragment.loginInfo must be set before the click, or reading its phone throws.
        intent.putExtra("phone", fragment.loginInfo.phone);
        fragment.startActivity(intent);
    }
}

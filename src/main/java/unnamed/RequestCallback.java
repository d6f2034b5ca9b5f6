package unnamed;

import android.os.Bundle;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.VerifyCodeFragment;
import com.rennonix.ga.client.user.signin.ResetPasswordFragment;
import com.rennonix.ga.client.user.signup.PhoneExistFragment;

/**
 * The answer to the code entry: for a password reset (from type 2) a right code opens the new
 * password page; for a sign-up a new account goes home, and a phone that has an account already
 * opens the phone-exists page. A refusal (a wrong or expired code) shows its message.
 */
public class RequestCallback extends ShareCallback {

    private final VerifyCodeFragment fragment;

    public RequestCallback(VerifyCodeFragment fragment, Object owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgressDialog();
        if (code != 0) {
            VerifyCodeFragment.showError(fragment, code, message);
            return;
        }
        if (fragment.fromType == 2) {
            ResetPasswordFragment.showResetPassword(fragment.getFragmentManager(), fragment.phone, fragment.verifyResult);
            return;
        }
        UserInfo2 user = (UserInfo2) data[0];
        if ((Boolean) data[1]) {
            Bundle args = new Bundle(fragment.getArguments());
            args.putString("code", fragment.verifyResult);
            args.putString("newnickname", args.getString("nickname"));
            args.putString("nickname", user.nickname);
            args.putInt("uid", user.uid);
            args.putInt("gender", user.gender);
            // the sign-up's picked avatar comes as a Uri; the phone-exists page takes it as the
            // face to upload and shows it as a picture
            android.net.Uri face = args.getParcelable("smallface");
            args.remove("smallface");
            args.putParcelable("preuploadface", face);
            if (face != null) {
                args.putParcelable("smallface", ToastUtil.loadBitmap(fragment.getActivity(), face));
            }
            PhoneExistFragment phoneExist = new PhoneExistFragment();
            phoneExist.setArguments(args);
            fragment.getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, phoneExist)
                    .addToBackStack("")
                    .commit();
            return;
        }
        fragment.toast(R.string.signup_success);
        IntentRouter.toHome(fragment.getActivity());
        fragment.finishActivity();
    }
}

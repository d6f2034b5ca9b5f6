package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.VerifyCodeFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;

/**
 * The resend countdown of a verify-code step: after a code is sent its view counts the seconds
 * down, disabled; then it offers to send another, which a tap asks the server for. A back press
 * while counting asks first, since the code may still come.
 */
public class CountDown {

    public static final int SECONDS = 60;

    protected final Fragment fragment;
    protected final TextView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private int remaining;

    public CountDown(VerifyCodeFragment fragment, TextView view) {
        this((Fragment) fragment, view);
    }

    protected CountDown(Fragment fragment, TextView view) {
        this.fragment = fragment;
        this.view = view;
        view.setOnClickListener(v -> resend());
    }

    public void start() {
        start(SECONDS);
    }

    public void start(int seconds) {
        handler.removeCallbacks(tick);
        remaining = seconds > 0 ? seconds : SECONDS;
        show();
        handler.postDelayed(tick, 1000);
    }

    public boolean isCounting() {
        return remaining > 0;
    }

    private void tick() {
        if (!fragment.isAdded()) {
            remaining = 0;
            return;
        }
        remaining--;
        show();
        if (remaining > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    private void show() {
        if (remaining > 0) {
            view.setEnabled(false);
            view.setText(fragment.getString(R.string.signup_resend_after, remaining));
        } else {
            view.setEnabled(true);
            view.setText(R.string.resend_code);
        }
    }

    /** Asks the server for another code, once the countdown has run out. */
    protected void resend() {
        if (isCounting()) {
            return;
        }
        view.setEnabled(false);
        ServiceLocator.getUserService().sendVerifyCode(phone(), purpose(), callback());
    }

    /** While counting, asks whether to leave the step; else leaves it. */
    public void handleBack() {
        if (!isCounting()) {
            goBack();
            return;
        }
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(
                fragment.getString(R.string.tips), fragment.getString(R.string.verify_code_back_confirm));
        dialog.positiveButtonText = fragment.getString(R.string.dialog_back);
        dialog.positiveButtonListener = (d, which) -> goBack();
        dialog.show(fragment.getFragmentManager(), "verify_code_back");
    }

    protected void goBack() {
        handler.removeCallbacks(tick);
        remaining = 0;
        fragment.getFragmentManager().popBackStack();
    }

    protected String phone() {
        return ((VerifyCodeFragment) fragment).phone;
    }

    protected String purpose() {
        return ((VerifyCodeFragment) fragment).fromType == 2 ? UserService.PURPOSE_RESET : UserService.PURPOSE_SIGNUP;
    }

    protected ShareCallback callback() {
        return ((VerifyCodeFragment) fragment).sendCallback;
    }
}

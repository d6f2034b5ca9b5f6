package unnamed;

import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

/**
 * The resend countdown of a verify-code screen: while it runs the text reads "N秒后重新发送" and
 * can't be tapped; when it ends the text reads "重新发送" and can. A back press on the screen
 * stops it and leaves the screen.
 */
public class VerifyCodeController {

    public static final int DEFAULT_SECONDS = 60;

    private final Fragment fragment;
    private final TextView countdownText;
    private CountDownTimer timer;

    public VerifyCodeController(Fragment fragment, TextView countdownText) {
        this.fragment = fragment;
        this.countdownText = countdownText;
    }

    public void start() {
        start(DEFAULT_SECONDS);
    }

    /** Starts (again) counting down from seconds. */
    public void start(int seconds) {
        cancel();
        showSeconds(seconds);
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                showSeconds((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                timer = null;
                countdownText.setEnabled(true);
                countdownText.setText("重新发送");
            }
        };
        timer.start();
    }

    public boolean isRunning() {
        return timer != null;
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showSeconds(int seconds) {
        countdownText.setEnabled(false);
        countdownText.setText(seconds + "秒后重新发送");
    }

    /** The back press on the screen: the countdown stops and the screen is left. */
    public void handleBackPressed() {
        cancel();
        FragmentManager manager = fragment.getFragmentManager();
        if (manager != null) {
            manager.popBackStack();
        }
    }
}

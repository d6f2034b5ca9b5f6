package unnamed;

import android.view.View;

import com.rennonix.ga.client.splash.SplashActivity;

/**
 * Skip ends the countdown at once and enters the app.
 */
public class SplashSkipClickListener implements View.OnClickListener {

    private final SplashActivity activity;

    public SplashSkipClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SplashActivity.checkPermissionAndStart(activity);
    }
}

package unnamed;

import android.view.View;

import com.rennonix.ga.client.splash.SplashActivity;

/**
 * A tap on the promo image enters the app with the promo's action URL.
 */
public class SplashImageClickListener implements View.OnClickListener {

    private final SplashActivity activity;
    private final String action;

    public SplashImageClickListener(SplashActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        SplashActivity.navigateNext(activity, action);
    }
}

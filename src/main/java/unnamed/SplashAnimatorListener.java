package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.rennonix.ga.client.splash.SplashActivity;

/**
 * The end of the splash countdown enters the app (after the permission check). A cancelled
 * countdown (skip, a stop) does not.
 */
public class SplashAnimatorListener extends AnimatorListenerAdapter {

    private final SplashActivity activity;
    private boolean cancelled;

    public SplashAnimatorListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            SplashActivity.checkPermissionAndStart(activity);
        }
    }
}

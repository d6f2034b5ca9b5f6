/*
 * Turns each animation frame into skip-button text: the animator's current value fills the
 * splash_skip string, and the activity supplies the button.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.rennonix.ga.R;
import com.rennonix.ga.client.splash.SplashActivity;

/**
 * Shows the seconds left of the promo countdown on the skip button.
 */
public class SplashAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final SplashActivity activity;

    public SplashAnimatorUpdateListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Precondition: the animator must yield Integer values, or this cast throws.
        SplashActivity.getSkipButton(activity).setText(
                activity.getString(R.string.splash_skip, (Integer) animation.getAnimatedValue()));
    }
}

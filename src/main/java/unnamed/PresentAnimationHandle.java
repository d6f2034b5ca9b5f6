package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * A playing present animation: it can be cancelled, and the end listener hears when it is over.
 */
public class PresentAnimationHandle {

    private final AnimatorSet set;

    public PresentAnimationHandle(AnimatorSet set) {
        this.set = set;
    }

    public void setEndListener(final Runnable endListener) {
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                endListener.run();
            }
        });
    }

    public boolean isRunning() {
        return set.isRunning();
    }

    public void cancel() {
        set.cancel();
    }
}

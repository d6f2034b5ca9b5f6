package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * A level-up fills the bar first; then the bar starts again from 0 into the new level, or, when
 * there is nothing to move, the animation ends at once.
 */
public class GrowAnimatorListener extends AnimatorListenerAdapter {

    private final GrowProgressAnimator animator;
    private final Animator next;
    private final GrowAnimationEndListener endListener;

    public GrowAnimatorListener(GrowProgressAnimator animator, Animator next, GrowAnimationEndListener endListener) {
        this.animator = animator;
        this.next = next;
        this.endListener = endListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.progressBar.setProgress(0);
        if (next != null) {
            next.start();
        } else {
            endListener.onAnimationEnd(animation);
        }
    }
}

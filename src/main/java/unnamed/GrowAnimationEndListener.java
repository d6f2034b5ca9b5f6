package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the bar has moved to the new progress: the level and exp show the new info, and the bonus
 * and progress texts count up to it.
 */
public class GrowAnimationEndListener extends AnimatorListenerAdapter {

    private final GrowProgressAnimator animator;
    private final GrowLevelUpdater levelUpdater;
    private final GrowBonusCounter bonusCounter;
    private final GrowProgressCounter progressCounter;

    public GrowAnimationEndListener(GrowProgressAnimator animator, GrowLevelUpdater levelUpdater,
            GrowBonusCounter bonusCounter, GrowProgressCounter progressCounter) {
        this.animator = animator;
        this.levelUpdater = levelUpdater;
        this.bonusCounter = bonusCounter;
        this.progressCounter = progressCounter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        levelUpdater.run();
        if (bonusCounter != null) {
            animator.contentView.post(bonusCounter);
        }
        if (progressCounter != null) {
            animator.contentView.post(progressCounter);
        }
    }
}

/*
 * Makes the level-up dialog's content layout visible when its animation starts, so the new level
 * appears together with the animation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.rennonix.ga.client.channel.ChannelUserLevelUpDialogFragment;

/**
 * The level-up animation started: the new level shows over it.
 */
public class LevelUpAnimatorListener extends AnimatorListenerAdapter {

    private final ChannelUserLevelUpDialogFragment dialog;

    public LevelUpAnimatorListener(ChannelUserLevelUpDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Only the start callback is overridden, so the content stays visible after the animation
        // ends or is cancelled.
        ChannelUserLevelUpDialogFragment.getContentLayout(dialog).setVisibility(View.VISIBLE);
    }
}

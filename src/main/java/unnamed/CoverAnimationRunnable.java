/*
 * When posted, this plays the cover's grow-in animation and attaches the fragment's animation
 * listener, which reveals the next view at the end.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.rennonix.ga.client.guild.giftpackage.RedGiftPackageFragment;

/** Plays the red gift package's cover: it grows into place. */
public class CoverAnimationRunnable implements Runnable {

    private final RedGiftPackageFragment fragment;

    public CoverAnimationRunnable(RedGiftPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A detached fragment has no activity, so nothing is animated.
        if (fragment.getActivity() == null) {
            return;
        }
        // Both axes scale from half size to full size around the view's own centre, with pivots at
        // 0.5 of its width and height.
        ScaleAnimation animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setAnimationListener(RedGiftPackageFragment.animationListenerOf(fragment));
        RedGiftPackageFragment.coverImageOf(fragment).startAnimation(animation);
    }
}

/*
 * When the red gift package's cover animation ends, this makes the fragment's empty view visible;
 * it ignores the start and repeat callbacks.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.rennonix.ga.client.guild.giftpackage.RedGiftPackageFragment;

/** Shows the claim part once the cover has played. */
public class CoverAnimationListener implements Animation.AnimationListener {

    private final RedGiftPackageFragment fragment;

    public CoverAnimationListener(RedGiftPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This runs after the scale animation from CoverAnimationRunnable finishes, so the view
        // appears only once the cover has grown into place.
        RedGiftPackageFragment.emptyViewOf(fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

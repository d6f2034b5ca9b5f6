/*
 * Waits for the skip button's animation to end, then hides the button.
 */
package common.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.dorratro.tt.activity.guide.fragment.GuidePageFragment

/**
 * "Skip" has faded away: it leaves the screen.
 */
class SkipAnimatorListener(private val fragment: GuidePageFragment) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // GONE rather than a zero alpha, so the faded button takes no space and gets no taps.
        fragment.skip.visibility = View.GONE
    }
}

package common.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.dorratro.tt.activity.guide.fragment.GuidePageFragment

/**
 * "Try it now" fades in: it shows from the start of the fade and takes taps.
 */
class ExperienceAnimatorListener(private val fragment: GuidePageFragment) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        fragment.experience.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        fragment.experience.isClickable = true
    }
}

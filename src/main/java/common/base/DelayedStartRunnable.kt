package common.base

import com.dorratro.tt.activity.guide.fragment.GuidePageFragment

/**
 * Eight seconds into the guide video: "skip" fades away and "try it now" fades in.
 */
class DelayedStartRunnable(private val fragment: GuidePageFragment) : Runnable {

    override fun run() {
        if (fragment.isAdded) {
            fragment.showSkipButton()
            fragment.showExperienceButton()
        }
    }
}

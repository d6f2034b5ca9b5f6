package common.base

import android.view.View
import com.dorratro.tt.activity.guide.fragment.GuidePageFragment

/**
 * "Try it now": the guide is done; with the permissions the app needs, on to the sign-in.
 */
class ExperienceClickListener(private val fragment: GuidePageFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.checkPermissions(102)
    }
}

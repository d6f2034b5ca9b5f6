package common.base

import android.view.View
import com.dorratro.tt.activity.guide.fragment.GuidePageFragment

/**
 * "Skip": the guide is done; with the permissions the app needs, on to the sign-in.
 */
class SkipClickListener(private val fragment: GuidePageFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        fragment.checkPermissions(101)
    }
}

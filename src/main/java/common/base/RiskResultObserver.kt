/*
 * Watches the sign-in result and sends the guide's activity home only for a non-null user while
 * the fragment is attached.
 */
package common.base

import androidx.lifecycle.Observer
import app.common.NavigationUtil
import com.dorratro.tt.activity.guide.fragment.GuidePageFragment
import unnamed.UserInfo2

/**
 * The guide's China Unicom sign-in succeeded: home.
 */
class RiskResultObserver(private val fragment: GuidePageFragment) : Observer<UserInfo2> {

    override fun onChanged(user: UserInfo2?) {
        // A null user or a detached fragment does nothing, since requireActivity throws once the
        // fragment is detached.
        if (user != null && fragment.isAdded) {
            NavigationUtil.toMain(fragment.requireActivity())
        }
    }
}

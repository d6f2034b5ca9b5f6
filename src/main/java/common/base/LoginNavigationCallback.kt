package common.base

import app.common.NavigationUtil
import com.dorratro.tt.activity.guide.fragment.GuidePageFragment

/**
 * Where the guide goes once it knows the session: home when signed in, else the sign-in.
 */
class LoginNavigationCallback(private val fragment: GuidePageFragment) {

    fun onRoute(signedIn: Boolean) {
        if (!fragment.isAdded) {
            return
        }
        if (signedIn) {
            NavigationUtil.toMain(fragment.requireActivity())
        } else {
            fragment.routeToLoginPage()
        }
    }
}

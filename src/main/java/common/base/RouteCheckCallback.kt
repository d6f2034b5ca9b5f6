package common.base

import com.dorratro.tt.activity.guide.fragment.GuidePageFragment

/**
 * China Unicom's answer on the guide: with a token the guide signs in with it in one tap,
 * without one it goes on to the sign-in.
 */
class RouteCheckCallback(private val fragment: GuidePageFragment) {

    fun onPrefetched(info: UnicomInfo?) {
        if (!fragment.isAdded) {
            return
        }
        if (info != null) {
            fragment.loginByUnicomToken(info)
        } else {
            fragment.routeToLoginPage()
        }
    }
}

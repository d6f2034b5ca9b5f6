package common.base

import com.dorratro.tt.activity.guide.fragment.GuidePageFragment

/**
 * The carrier's answer on the guide: with a token the guide signs in with it in one tap,
 * without one it goes on to the sign-in.
 */
class LoginRouteCallback(private val fragment: GuidePageFragment) {

    fun onPrefetched(token: String?) {
        if (!fragment.isAdded) {
            return
        }
        if (token != null) {
            fragment.loginByMobileToken(token)
        } else {
            fragment.routeToLoginPage()
        }
    }
}

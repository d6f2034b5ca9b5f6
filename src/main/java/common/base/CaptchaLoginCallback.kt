package common.base

import com.dorratro.tt.activity.guide.fragment.GuidePageFragment
import com.dorratro.tt.support.captcha.CaptchaInfo

/**
 * A China Unicom sign-in asked again with a solved captcha: the token it had is signed in again
 * with the captcha; without one there is nothing to retry and the guide goes to the sign-in.
 */
class CaptchaLoginCallback(private val fragment: GuidePageFragment, private val captchaInfo: CaptchaInfo?) {

    fun onRetry(info: UnicomInfo?) {
        if (!fragment.isAdded) {
            return
        }
        if (info != null) {
            fragment.loginByUnicomToken(info, captchaInfo)
        } else {
            fragment.routeToLoginPage()
        }
    }
}

package common.base

import com.dorratro.tt.activity.guide.fragment.GuidePageFragment
import com.dorratro.tt.support.captcha.CaptchaInfo
import com.dorratro.tt.viewmodel.risk.RiskCheckViewModel

/**
 * The risk check before a China Mobile one-tap sign-in: passed, the sign-in goes on with the
 * token; a guide that is not on screen keeps the token for when it resumes.
 */
class MobileLoginCallback(private val fragment: GuidePageFragment, private val token: String) : RiskCheckViewModel.Callback {

    override fun onPassed(captchaInfo: CaptchaInfo?) {
        if (!fragment.isResumed) {
            LoginSession.keepMobile(token)
            return
        }
        fragment.fastLoginViewModel.loginByToken(token)
    }
}

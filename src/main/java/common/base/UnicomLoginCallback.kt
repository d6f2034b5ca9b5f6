package common.base

import com.dorratro.tt.activity.guide.fragment.GuidePageFragment
import com.dorratro.tt.support.captcha.CaptchaInfo
import com.dorratro.tt.viewmodel.risk.RiskCheckViewModel

/**
 * The risk check before a China Unicom one-tap sign-in: passed, the sign-in goes on with the
 * token (and the captcha, if one was solved); a guide that is not on screen keeps the token.
 */
class UnicomLoginCallback(private val fragment: GuidePageFragment, private val info: UnicomInfo) : RiskCheckViewModel.Callback {

    override fun onPassed(captchaInfo: CaptchaInfo?) {
        if (!fragment.isResumed) {
            LoginSession.keepUnicom(info)
            return
        }
        fragment.unicomViewModel.login(info, captchaInfo)
    }
}

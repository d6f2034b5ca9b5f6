package com.dorratro.tt.viewmodel.risk

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.dorratro.tt.support.captcha.CaptchaInfo

/**
 * The risk check that comes before a one-tap sign-in. The backend stand-in keeps no risk rules,
 * so a check passes, handing on the captcha that came with it; the answer comes on the main
 * looper, and none comes to a screen that has gone.
 */
class RiskCheckViewModel(private val fragment: Fragment) {

    /** Told when the check is passed. */
    interface Callback {
        fun onPassed(captchaInfo: CaptchaInfo?)
    }

    private val handler = Handler(Looper.getMainLooper())

    /** uid: the captcha service's app id for the check. */
    fun checkRisk(owner: Fragment, uid: String, captchaInfo: CaptchaInfo? = null, callback: Callback) {
        handler.post {
            if (owner.activity != null) {
                callback.onPassed(captchaInfo)
            }
        }
    }
}

package com.dorratro.tt.viewmodel.login.unicom

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dorratro.tt.support.captcha.CaptchaInfo
import com.dorratro.tt.viewmodel.login.FastLoginViewModel
import com.rennonix.ga.stub.CarrierAuth
import common.base.CaptchaLoginCallback
import common.base.RouteCheckCallback
import common.base.UnicomInfo
import unnamed.ServiceLocator
import unnamed.ShareCallback
import unnamed.UserInfo2

/**
 * China Unicom's one-tap sign-in: the SIM's token (CarrierAuth), then the sign-in with it, whose
 * state (FastLoginViewModel's STATE_*), refusal message and signed-in user it tells.
 */
class UnicomViewModel(private val fragment: Fragment) {

    private val state = MutableLiveData<Int>()
    private val error = MutableLiveData<String>()
    private val result = MutableLiveData<UserInfo2>()
    private var lastInfo: UnicomInfo? = null

    fun stateLiveData(): LiveData<Int> = state

    fun errorLiveData(): LiveData<String> = error

    fun resultLiveData(): LiveData<UserInfo2> = result

    /** Asks China Unicom for the SIM's token; the callback gets it, or null. */
    fun prefetchToken(callback: RouteCheckCallback) {
        callback.onPrefetched(CarrierAuth.prefetchToken("unicom")?.let { UnicomInfo(it) })
    }

    fun login(info: UnicomInfo, captchaInfo: CaptchaInfo?) {
        lastInfo = info
        state.value = FastLoginViewModel.STATE_LOADING
        ServiceLocator.getLoginService().loginByCarrierToken(info.token, object : ShareCallback(fragment) {
            override fun onResult(code: Int, message: String?, vararg data: Any?) {
                if (code == 0) {
                    state.value = FastLoginViewModel.STATE_SUCCESS
                    result.value = data[0] as UserInfo2
                } else {
                    state.value = FastLoginViewModel.STATE_FAILED
                    error.value = message
                }
            }
        })
    }

    /** Signs the last token in again, now with a solved captcha. */
    fun loginWithCaptcha(owner: Fragment, callback: CaptchaLoginCallback) {
        callback.onRetry(lastInfo)
    }
}

/*
 * Runs a carrier-token sign-in for a fragment: loginByToken sets LOADING at once, and the login
 * service's callback then sets SUCCESS, or FAILED with the server's message. Values are written
 * with setValue, so both the calls and the callbacks must come on the main thread.
 */
package com.dorratro.tt.viewmodel.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import unnamed.ServiceLocator
import unnamed.ShareCallback

/**
 * China Mobile's one-tap sign-in with the SIM's token: its state (STATE_LOADING, then
 * STATE_SUCCESS) and the server's message when it is refused.
 */
class FastLoginViewModel(private val fragment: Fragment) {

    private val state = MutableLiveData<Int>()
    private val error = MutableLiveData<String>()

    fun stateLiveData(): LiveData<Int> = state

    fun errorLiveData(): LiveData<String> = error

    fun loginByToken(token: String) {
        state.value = STATE_LOADING
        ServiceLocator.getLoginService().loginByCarrierToken(token, object : ShareCallback(fragment) {
            override fun onResult(code: Int, message: String?, vararg data: Any?) {
                if (code == 0) {
                    state.value = STATE_SUCCESS
                } else {
                    // State changes before error does, so an observer that sees FAILED may still
                    // read the previous message.
                    state.value = STATE_FAILED
                    error.value = message
                }
            }
        })
    }

    companion object {
        const val STATE_LOADING = 1
        const val STATE_SUCCESS = 2
        const val STATE_FAILED = 3
    }
}

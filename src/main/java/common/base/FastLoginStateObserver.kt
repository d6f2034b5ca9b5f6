package common.base

import androidx.lifecycle.Observer
import app.common.NavigationUtil
import com.dorratro.tt.activity.guide.fragment.GuidePageFragment
import com.dorratro.tt.viewmodel.login.FastLoginViewModel

/**
 * The guide's one-tap sign-in state: busy while it runs; signed in, home.
 */
class FastLoginStateObserver(private val fragment: GuidePageFragment) : Observer<Int> {

    override fun onChanged(state: Int?) {
        fragment.setLoginInProgress(state == FastLoginViewModel.STATE_LOADING)
        if (state == FastLoginViewModel.STATE_SUCCESS && fragment.isAdded) {
            NavigationUtil.toMain(fragment.requireActivity())
        }
    }
}

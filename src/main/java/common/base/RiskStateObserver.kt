package common.base

import androidx.lifecycle.Observer
import com.dorratro.tt.activity.guide.fragment.GuidePageFragment
import com.dorratro.tt.viewmodel.login.FastLoginViewModel

/**
 * The guide's China Unicom sign-in state: busy while it runs.
 */
class RiskStateObserver(private val fragment: GuidePageFragment) : Observer<Int> {

    override fun onChanged(state: Int?) {
        fragment.setLoginInProgress(state == FastLoginViewModel.STATE_LOADING)
    }
}

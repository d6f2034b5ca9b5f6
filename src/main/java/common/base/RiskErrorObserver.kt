package common.base

import android.widget.Toast
import androidx.lifecycle.Observer
import com.dorratro.tt.activity.guide.fragment.GuidePageFragment

/**
 * The guide's China Unicom sign-in was refused: the message shows, and the guide goes on to the
 * normal sign-in.
 */
class RiskErrorObserver(private val fragment: GuidePageFragment) : Observer<String> {

    override fun onChanged(message: String?) {
        if (!fragment.isAdded) {
            return
        }
        if (!message.isNullOrEmpty()) {
            Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        fragment.routeToLoginPage()
    }
}

package common.base

import android.widget.Toast
import androidx.lifecycle.Observer
import com.dorratro.tt.activity.guide.fragment.GuidePageFragment

/**
 * The guide's one-tap sign-in was refused: the server's message shows, and the guide goes on
 * to the normal sign-in.
 */
class FastLoginErrorObserver(private val fragment: GuidePageFragment) : Observer<String> {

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

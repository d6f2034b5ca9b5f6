package r.b

import androidx.lifecycle.Observer
import com.dorratro.tt.activity.personalityDress.UserMikeFrameFragment

/** New mic frames from the view model go into the fragment's list. */
class UserMikeFrameObserver(private val fragment: UserMikeFrameFragment) : Observer<MikeFrameInfo> {
    override fun onChanged(info: MikeFrameInfo?) {
        if (info != null) {
            fragment.setFrameInfo(info)
        }
    }
}

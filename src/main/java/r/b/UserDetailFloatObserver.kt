package r.b

import androidx.lifecycle.Observer
import com.dorratro.tt.activity.personalityDress.UserDetailFloatFragment

/** New floats from the view model go into the fragment's list. */
class UserDetailFloatObserver(private val fragment: UserDetailFloatFragment) : Observer<List<FloatData>> {
    override fun onChanged(list: List<FloatData>?) {
        fragment.setItems(list)
    }
}

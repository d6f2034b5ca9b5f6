package r.b

import android.widget.Toast
import app.common.DressRequestException
import app.common.UserDetailFloatInfo
import com.dorratro.tt.activity.personalityDress.UserDetailFloatFragment
import com.dorratro.tt.viewmodel.personalityDress.removeUserDetailFloat
import com.dorratro.tt.viewmodel.personalityDress.setUserDetailFloat

/**
 * A tap on a float: a worn float is taken off, another one is put on; the list follows the
 * server's answer, a refusal shows the server's message.
 */
class UserDetailFloatClickHandler(private val fragment: UserDetailFloatFragment, private val adapter: MultiTypeAdapter) {

    fun onItemClick(item: UserDetailFloatItem) {
        fragment.launch {
            try {
                if (item.data.inUse) {
                    fragment.viewModel.removeUserDetailFloat()
                } else {
                    fragment.viewModel.setUserDetailFloat(UserDetailFloatInfo(item.data.id))
                }
            } catch (e: DressRequestException) {
                Toast.makeText(fragment.context, e.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}

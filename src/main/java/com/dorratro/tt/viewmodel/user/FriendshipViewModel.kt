package com.dorratro.tt.viewmodel.user

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.rennonix.ga.R
import com.rennonix.ga.net.protocol.YProtocol
import org.json.JSONObject
import unnamed.ToastUtil

/**
 * Friend requests sent from a screen: the answer (sent, or the server's refusal) is shown there.
 */
class FriendshipViewModel : ViewModel() {

    /** Asks the user with this account to be a friend; source says where from (4: a live room). */
    fun addFriend(owner: Fragment, account: String, source: Int) {
        val body = JSONObject().put("account", account).put("verify", "").put("source", source)
        YProtocol.request("contact.add", body) { code, data ->
            val context = owner.context ?: return@request
            ToastUtil.showToast(context, if (code == 0) context.getString(R.string.live_room_friend_request_sent) else data?.optString("message") ?: "")
        }
    }
}

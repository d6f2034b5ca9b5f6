package app.common

import android.view.View

import com.dorratro.tt.dialog.InviteEnterRoomDialog

import unnamed.ChannelService
import unnamed.IntentRouter
import unnamed.ServiceLocator
import unnamed.ShareCallback
import unnamed.ToastUtil

/**
 * The invite card's enter button: the room of the invitation (its "channelID" page parameter) is
 * entered through the channel service and its screen opens; a refusal shows the server's message.
 * The card goes away either way.
 */
class EnterRoomClickListener(private val dialog: InviteEnterRoomDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // The card's screen may close with it: the answer goes to the app.
        val app = dialog.activity?.applicationContext ?: return
        val channelId = dialog.pageParams()["channelID"]?.toIntOrNull() ?: 0
        dialog.dismiss()
        if (channelId <= 0) {
            return
        }
        ServiceLocator.get(ChannelService::class.java).requestEnterChannel(channelId, 0, "", object : ShareCallback(null) {
            override fun onResult(code: Int, message: String?, vararg data: Any?) {
                if (code == 0) {
                    IntentRouter.openChannel(app, channelId)
                } else {
                    ToastUtil.showToast(app, message)
                }
            }
        })
    }
}

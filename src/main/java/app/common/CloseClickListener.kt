package app.common

import android.view.View

import com.dorratro.tt.dialog.InviteEnterRoomDialog

/**
 * The invite card's close button: the card goes away.
 */
class CloseClickListener(private val dialog: InviteEnterRoomDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        dialog.dismiss()
    }
}

package com.dorratro.tt.dialog

import android.os.Bundle

import app.common.ChannelInviteProto
import androidx.fragment.app.FragmentActivity
import com.rennonix.ga.R

import unnamed.ChannelService
import unnamed.ServiceLocator
import unnamed.ShareCallback
import unnamed.ToastUtil

/**
 * The invitations into rooms waiting for the user (route IntentRouter.toRoomInvites): the server
 * is asked for them and the newest shows as an invite card; without any the user is told so. The
 * screen closes with the card. (A plain FragmentActivity: AndroidX AppCompatActivity can't set up
 * its window here, whose appcompat layouts are the support library's.)
 */
class RoomInviteActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            supportFragmentManager.registerFragmentLifecycleCallbacks(object :
                androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentDestroyed(fm: androidx.fragment.app.FragmentManager, f: androidx.fragment.app.Fragment) {
                    if (f.tag == "invite_card") {
                        finish()
                    }
                }
            }, false)
            return
        }
        ServiceLocator.get(ChannelService::class.java).requestInvites(object : ShareCallback(this) {
            override fun onResult(code: Int, message: String?, vararg data: Any?) {
                @Suppress("UNCHECKED_CAST")
                val invites = if (code == 0) data[0] as List<ChannelInviteProto.InviteInfo> else emptyList()
                if (invites.isEmpty()) {
                    ToastUtil.showToast(this@RoomInviteActivity, if (code == 0) getString(R.string.channel_no_invite) else message)
                    finish()
                    return
                }
                val card = InviteEnterRoomDialog.newInstance(invites.last())
                supportFragmentManager.registerFragmentLifecycleCallbacks(object :
                    androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
                    override fun onFragmentDestroyed(fm: androidx.fragment.app.FragmentManager, f: androidx.fragment.app.Fragment) {
                        if (f === card) {
                            finish()
                        }
                    }
                }, false)
                card.show(supportFragmentManager, "invite_card")
            }
        })
    }
}

package com.rennonix.ga.client.channel.entertainment

import android.app.Activity
import android.app.AlertDialog
import com.rennonix.ga.R
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.service.channel.IChannelEvent
import unnamed.ChannelService
import unnamed.ServiceLocator
import unnamed.ToastUtil

/**
 * The magic expressions a user on a free seat can send: the one picked shows over his seat to
 * the room (IChannelMagicExpressionEvent), if the callback still lets him send.
 */
class ChannelMagicExpressionDialog(private val activity: Activity, private val callback: Callback) {

    /** The screen that decides whether the user may send an expression now. */
    interface Callback {
        fun canSendExpression(): Boolean
    }

    fun show() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.live_room_magic)
            .setItems(EXPRESSIONS) { _, which -> send(EXPRESSIONS[which]) }
            .show()
    }

    fun send(expression: String) {
        if (!callback.canSendExpression()) {
            ToastUtil.showToast(activity, activity.getString(R.string.live_room_magic_need_mic))
            return
        }
        val channelId = ServiceLocator.get(ChannelService::class.java).currentChannelId
        val uid = ServiceLocator.getUserSession().myUid
        EventCenter.notifyClients(IChannelEvent.IChannelMagicExpressionEvent::class.java, "onMagicExpression", channelId, uid, expression)
    }

    companion object {
        val EXPRESSIONS = arrayOf("🎲", "👏", "❤", "😂")
    }
}

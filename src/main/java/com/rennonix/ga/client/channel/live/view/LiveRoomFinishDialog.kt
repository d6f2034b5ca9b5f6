package com.rennonix.ga.client.channel.live.view

import android.app.Dialog
import android.content.Context
import android.widget.TextView
import com.rennonix.ga.R

/**
 * Tells the guests of a live room that its live show ended.
 */
class LiveRoomFinishDialog(context: Context) : Dialog(context) {
    init {
        setContentView(TextView(context).apply { setText(R.string.live_room_show_finish) })
    }
}

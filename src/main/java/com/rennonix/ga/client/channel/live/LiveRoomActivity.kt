/*
 * Builds its only view in code: a FrameLayout whose generated id is kept across recreation, so the
 * fragment manager can find a restored LiveRoomFragment again. Both the enter callback and the
 * live-info callback end in fail on a nonzero code. Once the fragment is in the container, gesture
 * starts and back presses go to it first.
 */
package com.rennonix.ga.client.channel.live

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.dorratro.tt.core.app.base.BaseActivity
import lib.common.AudioSdk
import unnamed.ChannelService
import unnamed.IntentRouter
import unnamed.LiveRoomService
import unnamed.ServiceLocator
import unnamed.ShareCallback
import unnamed.ToastUtil

/**
 * The live room screen (IntentRouter.toLiveRoom): enters the room of the intent's channel on the
 * server, loads its live room info, then shows LiveRoomFragment. A refused entry shows the
 * server's message and closes. Closing the screen leaves the room and its voice.
 */
class LiveRoomActivity : BaseActivity() {

    /**
     * Generated once per instance. onCreate replaces it with the saved id, so the new container
     * still matches the id that restored fragments were added under.
     */
    private var containerId = View.generateViewId()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { containerId = it.getInt(STATE_CONTAINER_ID, containerId) }
        setContentView(FrameLayout(this).apply { id = containerId })
        val channelId = intent.getIntExtra(IntentRouter.EXTRA_CHANNEL_ID, 0)
        val channels = ServiceLocator.get(ChannelService::class.java)
        // The channelId > 0 test keeps a missing extra (default 0) from counting as already
        // entered. Such an id still goes through requestEnterChannel.
        if (channels.currentChannelId == channelId && channelId > 0) {
            loadLiveInfo(channelId)
            return
        }
        channels.requestEnterChannel(channelId, 0, "", object : ShareCallback(this) {
            override fun onResult(code: Int, message: String?, vararg data: Any?) {
                if (code == 0) loadLiveInfo(channelId) else fail(message)
            }
        })
    }

    private fun loadLiveInfo(channelId: Int) {
        ServiceLocator.get(LiveRoomService::class.java).requestLiveInfo(channelId, object : ShareCallback(this) {
            override fun onResult(code: Int, message: String?, vararg data: Any?) {
                if (code != 0) {
                    fail(message)
                } else if (supportFragmentManager.findFragmentById(containerId) == null) {
                    supportFragmentManager.beginTransaction().add(containerId, LiveRoomFragment()).commit()
                }
            }
        })
    }

    private fun fail(message: String?) {
        // A null or empty message only closes the screen, with no toast.
        if (!message.isNullOrEmpty()) {
            ToastUtil.showToast(this, message)
        }
        finish()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_CONTAINER_ID, containerId)
    }

    private fun fragment(): LiveRoomFragment? = supportFragmentManager.findFragmentById(containerId) as? LiveRoomFragment

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only ACTION_DOWN is offered to the fragment. When it returns true the event is consumed
        // and the view tree never sees it.
        if (ev.action == MotionEvent.ACTION_DOWN && fragment()?.interceptTouch(ev) == true) {
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onBackPressed() {
        val fragment = fragment()
        if (fragment == null) {
            super.onBackPressed()
        } else {
            fragment.handleBack()
        }
    }

    override fun onDestroy() {
        // isFinishing is false on a configuration change, so the room, its voice and the live info
        // are kept through it.
        if (isFinishing) {
            AudioSdk.leaveRoom()
            ServiceLocator.get(LiveRoomService::class.java).clear()
            ServiceLocator.get(ChannelService::class.java).requestLeaveChannel(null)
        }
        super.onDestroy()
    }

    private companion object {
        const val STATE_CONTAINER_ID = "live_room_container_id"
    }
}

package com.rennonix.ga.client.channel.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zego.AVRoomCallback
import lib.common.AudioSdk
import unnamed.ChannelService
import unnamed.ServiceLocator

/**
 * Starts the live room's voice (the room audio SDK joins the room of the current channel) and
 * keeps why it failed: 0 when it runs, else AVRoomCallback.LOGIN_RESULT_INIT_FAIL.
 */
class LiveRoomInitFailViewModel : ViewModel() {
    private val failCode = MutableLiveData<Int>()

    fun getFailCode(): LiveData<Int> {
        if (failCode.value == null) {
            val channelId = ServiceLocator.get(ChannelService::class.java).currentChannelId
            val me = ServiceLocator.getUserSession().myInfo
            val joined = AudioSdk.isInRoom() || AudioSdk.joinRoom(channelId, ServiceLocator.getUserSession().myUid, me?.nickname ?: "")
            failCode.value = if (joined) 0 else AVRoomCallback.LOGIN_RESULT_INIT_FAIL
        }
        return failCode
    }
}

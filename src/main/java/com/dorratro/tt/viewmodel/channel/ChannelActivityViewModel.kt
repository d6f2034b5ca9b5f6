package com.dorratro.tt.viewmodel.channel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.model.user.ReceivePresentItem
import com.rennonix.ga.service.channel.ILiveRoomEvent
import unnamed.LiveRoomService
import unnamed.ServiceLocator

/**
 * The current activity of a room (the live room's advert), kept while the room's screen lives
 * and renewed each time the live room's info comes.
 */
class ChannelActivityViewModel : ViewModel() {
    private val activityData = MutableLiveData<String>()
    private var channelId = 0

    private val handler = object : ILiveRoomEvent {
        override fun onPresentReceived(channelId: Int, item: ReceivePresentItem) {}

        override fun onLevelUp(uid: Int, nickname: String?, level: Int) {}

        override fun onVipLevelUp(vipLevel: Int) {}

        override fun onLiveInfoChange(channelId: Int) {
            if (channelId == this@ChannelActivityViewModel.channelId) load(channelId)
        }
    }

    init {
        EventCenter.addHandlerWithSource(this, handler)
    }

    fun getActivityData(): LiveData<String> = activityData

    /** Takes the activity of room channelId from its live room info. */
    fun load(channelId: Int) {
        this.channelId = channelId
        val live = ServiceLocator.get(LiveRoomService::class.java)
        val advert = if (live.isLiveRoom(channelId)) live.advert else ""
        if (activityData.value != advert) {
            activityData.value = advert
        }
    }

    override fun onCleared() {
        EventCenter.removeSource(this)
    }
}

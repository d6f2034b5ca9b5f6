package app.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.InRoomFriend
import unnamed.ServiceLocator
import unnamed.ShareCallback

/** Which of the friends who are in a room now a friends row lists. */
interface ChannelFriendFilter {
    fun accept(friend: InRoomFriend): Boolean
}

/** The game channel tab's friends row, as its new-user tip counts it: friends in a game room (type 2). */
object NewUserTipFriendFilter : ChannelFriendFilter {
    override fun accept(friend: InRoomFriend) = friend.channel?.channelType == 2
}

/**
 * The friends who are in a room now (the rooms' recommend answer brings them), as the filter set
 * keeps them, and the channel tab's adverts.
 */
class ChannelFriendViewModel : ViewModel() {

    val channelFriendLiveData = MutableLiveData<List<InRoomFriend>>()

    /** The tab's adverts; the server gives the app none for a channel tab, so nothing is ever set. */
    val advertLiveData = MutableLiveData<List<String>>()

    /** Keeps the friends the filter accepts, read afresh from the recommend answer. */
    fun setChannelFriendFilter(filter: ChannelFriendFilter) {
        ServiceLocator.getRecommendService().requestRecommendChannelList(0, PAGE_SIZE, object : ShareCallback(null) {
            override fun onResult(code: Int, message: String?, vararg data: Any?) {
                if (code == 0) {
                    channelFriendLiveData.value = ServiceLocator.getContactManager().getInRoomFriends().filter { filter.accept(it) }
                }
            }
        })
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}

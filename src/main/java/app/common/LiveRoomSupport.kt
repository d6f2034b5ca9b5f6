package app.common

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rennonix.ga.R
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.service.channel.IChannelEvent
import com.rennonix.ga.model.user.ReceivePresentItem
import com.rennonix.ga.plugin.channel.ChannelInfo
import unnamed.ChannelHelper
import unnamed.ChannelService
import unnamed.IntentRouter
import unnamed.LiveRoomService
import unnamed.MicUser
import unnamed.ServiceLocator
import unnamed.ShareCallback

/**
 * Confirmation dialogs of the AndroidX screens: a message and the buttons the caller adds.
 */
object AlertDialogs {
    fun create(activity: Activity, message: String): AlertDialog.Builder =
        AlertDialog.Builder(activity).setMessage(message)
}

/**
 * The number of notices the live room's "more" button has for the user (red dot), which the
 * more dialog clears when it opens.
 */
object BadgeCenter {
    private val badge = MutableLiveData<Int>().apply { value = 0 }

    fun getBadgeData(): LiveData<Int> = badge

    fun setBadgeCount(count: Int) {
        badge.value = count
    }
}

/**
 * Facts about the signed-in user that screens branch on.
 */
object Tracker {
    /** Whether the signed-in user is a KOL (a certified host), as the live room last told. */
    fun isKol(): Boolean = ServiceLocator.get(LiveRoomService::class.java).isKol
}

/**
 * Opens a room's screen by its kind: a live room (mic mode 6) its live screen, any other the
 * channel screen.
 */
object RoomLauncher {
    fun openRoom(activity: Activity, channelId: Int, micMode: Int) {
        if (micMode == LiveRoomService.MIC_MODE_LIVE) {
            IntentRouter.toLiveRoom(activity, channelId)
        } else {
            IntentRouter.openChannel(activity, channelId)
        }
    }

    /** Opens the current room's screen anew (its mode may have changed), closing this one first. */
    fun restartRoom(activity: FragmentActivity, finishCurrent: Boolean) {
        val service = ServiceLocator.get(ChannelService::class.java)
        val channelId = service.currentChannelId
        if (finishCurrent) {
            activity.finish()
        }
        if (channelId > 0) {
            openRoom(activity, channelId, service.micMode)
        }
    }
}

/**
 * The live room's "more" dialog: the host starts or ends the live show, a user takes or leaves a
 * mic, and collects the room or stops; opening it clears the more badge.
 */
object ChannelMoreDialogs {
    fun show(activity: Activity, channelInfo: ChannelInfo, magicTurnActive: Boolean): Dialog {
        BadgeCenter.setBadgeCount(0)
        val live = ServiceLocator.get(LiveRoomService::class.java)
        val channel = ServiceLocator.get(ChannelService::class.java)
        val myUid = ServiceLocator.getUserSession().myUid
        val actions = ArrayList<Pair<String, () -> Unit>>()
        val report = object : ShareCallback(activity) {
            override fun onResult(code: Int, message: String?, vararg data: Any?) {
                if (code != 0) {
                    SessionManager.showToast(activity, message ?: "")
                }
            }
        }
        if (live.hostUid == myUid && live.isLiveRoom(channelInfo.channelId)) {
            val showing = live.isLiveShowing
            actions.add(activity.getString(if (showing) R.string.live_room_stop_show else R.string.live_room_start_show) to {
                live.setLiveShow(!showing, report)
            })
        }
        if (channel.isOnMic) {
            actions.add(activity.getString(R.string.live_room_leave_mic) to { channel.releaseChannelMic(channelInfo.channelId, report) })
        } else if (!magicTurnActive) {
            actions.add(activity.getString(R.string.live_room_take_mic) to {
                ChannelHelper.findIdleMicSpace()?.let { channel.requestTakeMic(channelInfo.channelId, it.micId, report) }
                Unit
            })
        }
        actions.add(activity.getString(if (channelInfo.hasCollected) R.string.live_room_collected else R.string.live_room_collect) to {
            channel.updateChannelCollectStatus(!channelInfo.hasCollected, object : ShareCallback(activity) {
                override fun onResult(code: Int, message: String?, vararg data: Any?) {
                    if (code == 0) {
                        val collected = channel.getChannelInfo(channelInfo.channelId)?.hasCollected ?: false
                        EventCenter.notifyClients(IChannelEvent.CollectRoomEvent::class.java, "onCollectChange", channelInfo.channelId, collected)
                    } else {
                        SessionManager.showToast(activity, message ?: "")
                    }
                }
            })
        })
        return AlertDialog.Builder(activity)
            .setItems(actions.map { it.first }.toTypedArray()) { _, which -> actions[which].second() }
            .show()
    }
}

/**
 * A screen that shows presents: it hands a received present the place it flies to, and opens the
 * present panel for a user.
 */
interface PresentHost {
    fun onReceivePresent(receivePresentItem: ReceivePresentItem): PresentAnimTarget

    fun onGiftNotice(giverId: String, giverUid: Int, giverName: String, channelId: Int)
}

/**
 * A screen that hosts a room's components (the magic turn module reports to it).
 */
interface RoomHost

/**
 * Where a received present's animation ends: the view of the target's mic, or null for the room
 * as a whole.
 */
class PresentAnimTarget(val view: View?, val targetUid: Int)

/**
 * The live room fragment's present state: the presents that can be sent (loaded once).
 */
class ChannelViewModel : ViewModel() {
    val presents = MutableLiveData<List<LiveRoomService.Present>>()

    fun loadPresents(owner: Any) {
        if (presents.value != null) {
            return
        }
        ServiceLocator.get(LiveRoomService::class.java).requestPresents(object : ShareCallback(owner) {
            override fun onResult(code: Int, message: String?, vararg data: Any?) {
                if (code == 0) {
                    presents.value = ServiceLocator.get(LiveRoomService::class.java).presents
                }
            }
        })
    }
}

/**
 * The live room screen's shared state across its fragments: the user presents go to.
 */
class LiveRoomHostViewModel : ViewModel() {
    val giftTarget = MutableLiveData<MicUser>()
}

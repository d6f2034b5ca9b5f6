package app.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ListView
import androidx.lifecycle.Observer
import com.rennonix.ga.R
import com.rennonix.ga.client.channel.live.LiveRoomFragment
import com.rennonix.ga.model.guild.GuildBaseInfo
import com.rennonix.ga.model.user.ReceivePresentItem
import com.rennonix.ga.plugin.channel.ChannelInfo
import com.rennonix.ga.service.channel.IChannelEvent
import com.rennonix.ga.service.channel.ILiveRoomEvent
import lib.common.AudioSdk
import unnamed.ChannelHelper
import unnamed.ChannelMessage
import unnamed.ChannelService
import unnamed.LiveRoomService
import unnamed.MicSpace
import unnamed.MicUser
import unnamed.ServiceLocator

// The live room fragment's handlers and callbacks: each does its job by calling its host.

/** Leaving the room closes its live screen. */
class LiveRoomRoomEventHandler(private val host: LiveRoomFragment) : IChannelEvent {
    override fun onEnterChannel(channel: ChannelInfo?) {}

    override fun onLeaveChannel(channelId: Int) {
        host.finishPage()
    }
}

/** The room was collected or not: the header shows it. */
class LiveRoomCollectRoomHandler(private val host: LiveRoomFragment) : IChannelEvent.CollectRoomEvent {
    override fun onCollectChange(channelId: Int, collected: Boolean) {
        host.refreshRoomViews(false)
    }
}

/** Who sits on the mics changed: the seats are redrawn. */
class LiveRoomMemberEventHandler(private val host: LiveRoomFragment) : IChannelEvent.MicEvent {
    override fun onMicChange(channelId: Int) {
        host.refreshRoomViews(false)
    }
}

/** A seat's user talks from the PC client or stopped: the seats are redrawn. */
class LiveRoomPcMicHandler(private val host: LiveRoomFragment) : IChannelEvent.IPcMicEvent {
    override fun onPcMicChange(channelId: Int, micId: Int, pcMic: Boolean) {
        host.refreshRoomViews(false)
    }
}

/** The host started or ended the live show: the finish label follows. */
class LiveRoomPublishStateHandler(private val host: LiveRoomFragment) : IChannelEvent.IPublishStateEvent {
    override fun onPublishStateChange(channelId: Int, publishing: Boolean) {
        host.updateLiveShowFinish()
    }
}

/** A seat's mic frame changed: the seats are redrawn. */
class LiveRoomMicFrameHandler(private val host: LiveRoomFragment) : IChannelEvent.MicFrameChange {
    override fun onMicFrameChange(channelId: Int, uid: Int) {
        host.refreshRoomViews(false)
    }
}

/** The room's admins changed: who may write or manage is shown anew. */
class LiveRoomUserAdminHandler(private val host: LiveRoomFragment) : IChannelEvent.UserAdminList {
    override fun onAdminListChange(channelId: Int) {
        host.refreshRoomViews(false)
    }
}

/** A magic expression of a seat's user shows over his seat. */
class LiveRoomMagicExpressionHandler(private val host: LiveRoomFragment) : IChannelEvent.IChannelMagicExpressionEvent {
    override fun onMagicExpression(channelId: Int, uid: Int, expression: String) {
        host.micViews.getMikeViews().firstOrNull { it.getUid() == uid }?.showExpression(expression)
    }
}

/** The signed-in user's admin rights in the (guild) room changed: the room is shown anew. */
class LiveRoomGuildEventHandler(private val host: LiveRoomFragment) : IChannelEvent.ChannelPermissionEvent {
    override fun onChannelPermissionChange(channelId: Int, isAdmin: Boolean) {
        host.refreshRoomViews(false)
    }
}

/** The live room's own info came anew: the room views and the show's state follow. */
class LiveRoomStateEventHandler(private val host: LiveRoomFragment) : ILiveRoomEvent {
    override fun onPresentReceived(channelId: Int, item: ReceivePresentItem) {}

    override fun onLevelUp(uid: Int, nickname: String?, level: Int) {}

    override fun onVipLevelUp(vipLevel: Int) {}

    override fun onLiveInfoChange(channelId: Int) {
        host.refreshRoomViews(false)
        host.updateLiveShowFinish()
    }
}

/** The device lost its mic: the room voice's mic closes. */
class LiveRoomDeviceHandler(private val host: LiveRoomFragment) : IChannelEvent.DeviceEvent {
    override fun onDeviceChange(micAvailable: Boolean) {
        if (!micAvailable && AudioSdk.isMicOn()) {
            AudioSdk.enableMic(false)
            host.handleBottomAction(BottomFunctionView.actionMicOff())
        }
    }
}

/** The number of users changed: the header shows it. */
class LiveRoomUserHandler(private val host: LiveRoomFragment) : IChannelEvent.UserEvent {
    override fun onMemberCountChange(channelId: Int, memberCount: Int) {
        host.refreshRoomViews(false)
    }
}

/** The room's voice joined or dropped: the mic switch shows the voice's mic state. */
class LiveRoomChannelEventHandler(private val host: LiveRoomFragment) : IChannelEvent.VoiceRoomSDKEvent {
    override fun onVoiceRoomStateChange(inRoom: Boolean) {
        host.handleBottomAction(if (inRoom && AudioSdk.isMicOn()) BottomFunctionView.actionMicOn() else BottomFunctionView.actionMicOff())
    }
}

/** The member list was fetched: the header's count follows. */
class LiveRoomMemberListHandler(private val host: LiveRoomFragment) : IChannelEvent.ChannelMemberListEvent {
    override fun onMemberListChange(channelId: Int, members: MutableList<MicUser>?) {
        host.refreshRoomViews(false)
    }
}

/** The room's settings changed: a room no longer live opens its own screen, else it redraws. */
class LiveRoomConfigChangeHandler(private val host: LiveRoomFragment) : IChannelEvent.ConfigChangeEvent {
    override fun onConfigChange(channelId: Int) {
        if (ServiceLocator.get(ChannelService::class.java).micMode != LiveRoomService.MIC_MODE_LIVE) {
            host.leaveRoomAndRestart()
        } else {
            host.refreshRoomViews(false)
        }
    }
}

/** Guild rooms: a user muted by an admin loses his open mic. */
class LiveRoomMasterEventHandler(private val host: LiveRoomFragment) : IChannelEvent.PersonalChannelPermission {
    override fun onPersonalPermissionChange(channelId: Int, canSpeak: Boolean) {
        if (!canSpeak) {
            AudioSdk.enableMic(false)
            host.handleBottomAction(BottomFunctionView.actionMicOff())
        }
    }
}

/** Other rooms: a guest muted by the host loses his open mic and is told. */
class LiveRoomGuestEventHandler(private val host: LiveRoomFragment) : IChannelEvent.PersonalChannelPermission {
    override fun onPersonalPermissionChange(channelId: Int, canSpeak: Boolean) {
        if (!canSpeak) {
            AudioSdk.enableMic(false)
            host.handleBottomAction(BottomFunctionView.actionMicOff())
            host.context?.let { SessionManager.showToast(it, it.getString(R.string.live_room_mic_need_seat)) }
        }
    }
}

/** A bottom bar action goes to the fragment. */
class LiveRoomBottomActionCallback(private val host: LiveRoomFragment) : (Int) -> Unit {
    override fun invoke(action: Int) = host.handleBottomAction(action)
}

/** A chat line's sender: his card. */
class LiveRoomChatUserCallback(private val host: LiveRoomFragment) : (MicUser) -> Unit {
    override fun invoke(user: MicUser) = host.showMemberInfo(user)
}

/** Tapping the chat closes the input and present panels. */
class LiveRoomChatItemCallback(private val host: LiveRoomFragment) : (ChannelMessage) -> Unit {
    override fun invoke(message: ChannelMessage) = host.hideInputAndPresent()
}

/** A long press on a chat line copies its text. */
class LiveRoomChatItemLongCallback(private val host: LiveRoomFragment) : (ChannelMessage) -> Boolean {
    override fun invoke(message: ChannelMessage): Boolean {
        val context = host.context ?: return false
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("message", message.text))
        return true
    }
}

/** The user of a level-up banner: his card. */
class LiveRoomLevelUpUserCallback(private val host: LiveRoomFragment) : (MicUser) -> Unit {
    override fun invoke(user: MicUser) = host.showMemberInfo(user)
}

/** The target of the present panel: his card. */
class LiveRoomPresentUserCallback(private val host: LiveRoomFragment) : (MicUser) -> Unit {
    override fun invoke(user: MicUser) = host.showMemberInfo(user)
}

/** A server-wide notice of another room: that room opens. */
class LiveRoomNotifyClickCallback(private val host: LiveRoomFragment) : (Int) -> Unit {
    override fun invoke(channelId: Int) {
        val activity = host.activity ?: return
        if (channelId > 0 && channelId != ServiceLocator.get(ChannelService::class.java).currentChannelId) {
            RoomLauncher.openRoom(activity, channelId, LiveRoomService.MIC_MODE_LIVE)
        }
    }
}

/** The connect prompt: the first free seat is taken. */
class LiveRoomConnectMicUserCallback(private val host: LiveRoomFragment) : () -> Unit {
    override fun invoke() {
        val activity = host.activity ?: return
        ChannelHelper.findIdleMicSpace()?.let { ChannelHelper.takeMic(activity, it) }
    }
}

/** The room's voice could not start: the user is told and the screen closes. */
class LiveRoomInitFailObserver(private val host: LiveRoomFragment) : Observer<Int> {
    override fun onChanged(code: Int?) {
        if (code != null && code != 0) {
            host.context?.let { SessionManager.showToast(it, it.getString(R.string.live_room_voice_init_fail, code)) }
            host.finishPage()
        }
    }
}

/** The guild line: the guild's manifesto shows in the header. */
class LiveRoomGuildInfoCallback(private val host: LiveRoomFragment) : (GuildBaseInfo) -> Unit {
    override fun invoke(info: GuildBaseInfo) = host.updateHeaderManifesto(info)
}

/** The team game button starts a game. */
class LiveRoomGameStartClickListener(private val host: LiveRoomFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        host.gameStartView?.start()
    }
}

/** The VIP tips show over the room (the panels close first). */
class LiveRoomVipTipsCallback(private val host: LiveRoomFragment) : (String) -> Unit {
    override fun invoke(tips: String) {
        host.hideInputAndPresent()
        host.context?.let { SessionManager.showToast(it, tips) }
    }
}

/** A VIP level reached is told to the user. */
class LiveRoomVipLevelUpCallback(private val host: LiveRoomFragment) : (Int) -> Unit {
    override fun invoke(vipLevel: Int) {
        host.context?.let { SessionManager.showToast(it, it.getString(R.string.live_room_vip_level_up, vipLevel)) }
    }
}

/** The room's activity changed: the activity entries follow. */
class LiveRoomActivityStateObserver(private val host: LiveRoomFragment) : Observer<String> {
    override fun onChanged(activity: String?) {
        host.onHiddenChanged(host.isHidden)
    }
}

/** The room's guild info came: its manifesto shows in the header. */
class LiveRoomGuildInfoObserver(private val host: LiveRoomFragment) : Observer<GuildBaseInfo> {
    override fun onChanged(info: GuildBaseInfo?) {
        if (info != null) host.updateHeaderManifesto(info)
    }
}

/** The input panel opened: the chat scrolls to its last line. */
class LiveRoomInputStateCallback(private val host: LiveRoomFragment) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        if (shown) {
            val chat = host.view?.findViewById<ListView>(R.id.liveRoomChat) ?: return
            chat.setSelection(chat.count - 1)
        }
    }
}

/** A typed message is sent to the room (a refused one shows the server's message). */
class LiveRoomInputSendCallback(private val host: LiveRoomFragment) : (String) -> Unit {
    override fun invoke(text: String) {
        val activity = host.activity ?: return
        ChannelHelper.sendTextMessage(activity, text)
    }
}

/** The team game dialog's button starts a game. */
class LiveRoomGameDialogClickListener(private val host: LiveRoomFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        host.gameStartView?.start()
    }
}

/** The host in the header: his card. */
class LiveRoomHeaderUserCallback(private val host: LiveRoomFragment) : (MicUser) -> Unit {
    override fun invoke(user: MicUser) = host.showMemberInfo(user)
}

/** The header's exit: back, as the back key. */
class LiveRoomHeaderExitCallback(private val host: LiveRoomFragment) : () -> Unit {
    override fun invoke() = host.handleBack()
}

/** A seat's user: his card. */
class LiveRoomMicUserCallback(private val host: LiveRoomFragment) : (MicUser) -> Unit {
    override fun invoke(user: MicUser) = host.showMemberInfo(user)
}

/** An empty seat: the user takes it. */
class LiveRoomMicActionCallback(private val host: LiveRoomFragment) : (MicSpace) -> Unit {
    override fun invoke(space: MicSpace) {
        val activity = host.activity ?: return
        ChannelHelper.takeMic(activity, space)
    }
}

/** The more button's red dot shows the notices waiting. */
class LiveRoomBadgeObserver(private val host: LiveRoomFragment) : Observer<Int> {
    override fun onChanged(count: Int?) {
        val badge = host.view?.findViewById<android.widget.TextView>(R.id.liveRoomMoreBadge) ?: return
        badge.visibility = if (count != null && count > 0) View.VISIBLE else View.GONE
        badge.text = count?.toString() ?: ""
    }
}

/** The user of an enter banner: his card. */
class LiveRoomEnterRoomCallback(private val host: LiveRoomFragment) : (MicUser) -> Unit {
    override fun invoke(user: MicUser) = host.showMemberInfo(user)
}

/*
 * Builds the live room screen's parts. Each class holds views found by id in the room layout, or a
 * ViewStub it inflates only when there is first something to show, and redraws them from the
 * channel and live room services it gets through ServiceLocator. Most parts listen to EventCenter
 * through a private handler object. The hosting screen registers that handler under a source with
 * registerEvents, start or resume, and drives each part with refresh, start, pause, stop and
 * release. Taps go back up through callbacks such as onUserClick and onAction. The MikeView list
 * that MicViews owns is also read by PresentView and MagicExpressionView, and the view models
 * carry the present target and the present list.
 */
package app.common

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.net.ConnectivityManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import com.dorratro.tt.core.app.base.BaseActivity
import com.dorratro.tt.viewmodel.channel.ChannelActivityViewModel
import com.rennonix.ga.R
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.client.channel.entertainment.ChannelMagicExpressionDialog
import com.rennonix.ga.client.channel.live.LiveRoomFragment
import com.rennonix.ga.model.user.ReceivePresentItem
import com.rennonix.ga.net.protocol.YProtocol
import com.rennonix.ga.plugin.channel.ChannelInfo
import com.rennonix.ga.service.channel.IChannelEvent
import com.rennonix.ga.service.channel.ILiveRoomEvent
import com.rennonix.ga.service.channel.music.IChannelMusicEvent
import lib.common.AudioSdk
import org.json.JSONObject
import unnamed.ChannelMessage
import unnamed.ChannelService
import unnamed.ConveneInfo
import unnamed.LiveRoomService
import unnamed.LocalMusicInfo
import unnamed.MicSpace
import unnamed.MicUser
import unnamed.ServiceLocator
import unnamed.ShareCallback

/**
 * Looks the service up on each call rather than caching it, so every refresh reads whatever
 * ServiceLocator holds at that moment.
 */
private fun channels(): ChannelService = ServiceLocator.get(ChannelService::class.java)

private fun live(): LiveRoomService = ServiceLocator.get(LiveRoomService::class.java)

/**
 * The signed-in user's uid, compared with seat and card users to find the user's own seat and to
 * hide "add friend" on the user's own card.
 */
private fun myUid(): Int = ServiceLocator.getUserSession().myUid

/** Registers the handler (with itself as source) until the screen is destroyed. */
private fun registerWhileAlive(owner: LifecycleOwner, handler: Any) {
    // The handler is added without a source, but it is removed with removeSource(handler) when the
    // owner is destroyed, so the handler object itself serves as the key for removal.
    EventCenter.addHandler(handler)
    // Ties the handler's life to the owner's lifecycle, so callers such as PetGetView and
    // RoomInfoView need no release step of their own.
    owner.lifecycle.addObserver(object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            EventCenter.removeSource(handler)
        }
    })
}

/** The view with this id under this one (the layout has it). */
private fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!

/** Whether the touch falls on the view (in screen coordinates). */
private fun View.contains(event: MotionEvent): Boolean {
    // A hidden or gone view never counts as touched, even if its rectangle would contain the
    // point.
    if (visibility != View.VISIBLE) {
        return false
    }
    val rect = Rect()
    // getGlobalVisibleRect gives the view's visible part in screen coordinates, which match the
    // rawX and rawY of the event. The view-relative x and y would not match here.
    getGlobalVisibleRect(rect)
    return rect.contains(event.rawX.toInt(), event.rawY.toInt())
}

/**
 * The live room's background: it breathes slowly while the room shows.
 */
class BackgroundAnimView(activity: BaseActivity, view: View) {
    /**
     * find uses !!, so an id missing from the inflated layout throws a NullPointerException while
     * the part is being built, not later.
     */
    private val background: View = view.find(R.id.liveRoomBg)
    /**
     * Alpha runs from 1 to 0.7 over 3000 ms and back again, forever. One full breath therefore
     * takes 6 seconds.
     */
    private val animator = ObjectAnimator.ofFloat(background, View.ALPHA, 1f, 0.7f).apply {
        duration = 3000
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
    }

    fun start() {
        // Calling start while the animation already runs is a no-op, so the host may call it on
        // every resume without restarting the breath from full alpha.
        if (!animator.isStarted) {
            animator.start()
        }
    }

    fun stop() {
        // cancel leaves alpha wherever the animation stopped, for example 0.85. The next line puts
        // the background back to fully opaque.
        animator.cancel()
        background.alpha = 1f
    }
}

/**
 * One seat of the live room: who is on it (its number when empty, with a lock when locked), and
 * a magic expression over it for a moment. Seat 1 is the host's.
 */
class MikeView(context: Context) {
    val view = TextView(context).apply {
        setTextColor(context.resources.getColor(android.R.color.white))
        setPadding(12, 12, 12, 12)
    }
    /**
     * The seat last bound, kept so that refreshMicState and the uid lookups can work without
     * reading the channel's mic list again.
     */
    var space: MicSpace? = null
        private set

    fun bind(space: MicSpace, talking: Boolean) {
        this.space = space
        val user = space.user
        val context = view.context
        // The checks run in this order: a user on seat 1 is shown with the host label, any other
        // user by nickname, an empty locked seat with its number and the locked text, and any
        // other empty seat with its number.
        view.text = when {
            user != null && space.micId == 1 -> context.getString(R.string.live_room_host) + " " + user.nickname
            user != null -> user.nickname
            space.state == MicSpace.STATE_LOCKED -> context.getString(R.string.live_room_locked_mic, space.micId)
            else -> context.getString(R.string.live_room_empty_mic, space.micId)
        }
        // Only MicViews.isTalking decides talking, so only the signed-in user's own seat can show
        // the "mic on" colour.
        view.setBackgroundColor(context.resources.getColor(if (talking) R.color.live_room_mic_on else R.color.live_room_mic_off))
    }

    /**
     * An empty seat reports uid 0. Lookups by uid, such as those in PresentView and
     * MagicExpressionView, compare against this value.
     */
    fun getUid(): Int = space?.user?.uid ?: 0

    fun isLocked(): Boolean = space?.state == MicSpace.STATE_LOCKED

    fun showExpression(expression: String) {
        // Replaces the seat's text until the next bind, which happens on the next refresh or
        // refreshMicState.
        view.text = "${space?.user?.nickname ?: ""} $expression"
    }
}

/**
 * The live room's seats, from the channel's mics: tapping a user opens his card, tapping an empty
 * seat takes it; the signed-in user's seat lights up while his mic is open.
 */
class MicViews(private val activity: BaseActivity, view: View, private val onUserClick: (MicUser) -> Unit) {
    private val container: LinearLayout = view.find(R.id.liveRoomMics)
    /**
     * One MikeView per mic space and in the same order. refresh keeps index i of this list on
     * index i of the channel's mic list.
     */
    private val mikeViews = ArrayList<MikeView>()
    /**
     * Called for a tap on an empty, unlocked seat. The screen sets it, typically to take that
     * seat.
     */
    private var onMicAction: ((MicSpace) -> Unit)? = null

    fun setOnMicAction(action: (MicSpace) -> Unit) {
        onMicAction = action
    }

    fun getMikeViews(): List<MikeView> = mikeViews

    /**
     * Reuses the existing seat views. It adds views when the channel has more mics and drops them
     * from the end when it has fewer, then rebinds every seat. For example, going from 5 mics to 3
     * removes the last two views and rebinds the first three.
     */
    fun refresh() {
        val spaces = channels().currentChannelMicList
        while (mikeViews.size < spaces.size) {
            val mikeView = MikeView(activity)
            mikeViews.add(mikeView)
            container.addView(mikeView.view)
        }
        while (mikeViews.size > spaces.size) {
            container.removeView(mikeViews.removeAt(mikeViews.size - 1).view)
        }
        spaces.forEachIndexed { index, space ->
            val mikeView = mikeViews[index]
            mikeView.bind(space, isTalking(space))
            // The listener is set again on each refresh so that it always captures the current
            // space. A tap on a user opens his card, a tap on an unlocked empty seat calls
            // onMicAction, and a tap on a locked empty seat does nothing.
            mikeView.view.setOnClickListener {
                val user = space.user
                if (user != null) onUserClick(user) else if (space.state != MicSpace.STATE_LOCKED) onMicAction?.invoke(space)
            }
        }
    }

    /**
     * True only for the signed-in user's own seat, and only while the voice room is joined and the
     * mic is open.
     */
    private fun isTalking(space: MicSpace): Boolean =
        space.user != null && space.user.uid == myUid() && AudioSdk.isInRoom() && AudioSdk.isMicOn()

    fun refreshMicState() {
        // Rebinds every seat from the space it last got, without reading the mic list again. Use
        // this when only the mic state changed. Seats that were never bound are skipped.
        mikeViews.forEach { mikeView -> mikeView.space?.let { mikeView.bind(it, isTalking(it)) } }
    }

    fun stop() {
        mikeViews.forEach { it.view.clearAnimation() }
    }

    fun release() {
        // Empties the row and the list together, so a later refresh builds every seat afresh.
        container.removeAllViews()
        mikeViews.clear()
    }
}

/**
 * The live room's header: the room's name, id and members, the collect state, the exit, and a
 * notice line (the guild's manifesto); tapping the name opens the host's card.
 */
class HeaderView(private val fragment: Fragment, view: View, private val onUserClick: (MicUser) -> Unit) {
    private val title: TextView = view.find(R.id.liveRoomTitle)
    private val idText: TextView = view.find(R.id.liveRoomIdText)
    private val members: TextView = view.find(R.id.liveRoomMemberCount)
    private val collect: TextView = view.find(R.id.liveRoomCollect)
    private val exit: TextView = view.find(R.id.liveRoomExit)
    private val notice: TextView = view.find(R.id.liveRoomNotice)

    fun setOnExitClick(onExit: () -> Unit) {
        exit.setOnClickListener { onExit() }
    }

    /**
     * The title's click listener captures this info object. Later updateChannelInfo calls change
     * only the text, so the host card opened from the title stays the one from the last
     * bindChannelInfo.
     */
    fun bindChannelInfo(info: ChannelInfo) {
        updateChannelInfo(info)
        title.setOnClickListener {
            // A creatorUid of 0 or less opens no card.
            if (info.creatorUid > 0) onUserClick(MicUser(info.creatorUid, info.creatorAccount, info.creatorName))
        }
    }

    fun updateChannelInfo(info: ChannelInfo) {
        val context = title.context
        title.text = info.channelName
        idText.text = context.getString(R.string.live_room_id, info.displayId)
        members.text = context.getString(R.string.live_room_members, info.memberCount)
        collect.text = context.getString(if (info.hasCollected) R.string.live_room_collected else R.string.live_room_collect)
    }

    fun showNotice(text: String?, backgroundColor: Int, textColor: Int) {
        // Null or empty text hides the line. The colours are still applied, so they take effect
        // the next time the line shows.
        notice.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        notice.text = text
        notice.setBackgroundColor(notice.resources.getColor(backgroundColor))
        notice.setTextColor(notice.resources.getColor(textColor))
    }

    /** Asks a KOL whether to leave the room, instead of leaving at once. */
    fun showExitOptions() {
        // Returns without showing anything once the fragment is no longer attached to an activity.
        val activity = fragment.activity ?: return
        AlertDialogs.create(activity, activity.getString(R.string.live_room_exit_options))
            .setPositiveButton(R.string.live_room_leave) { _, _ -> activity.finish() }
            .setNegativeButton(R.string.live_room_cancel, null)
            .show()
    }
}

/**
 * A warning of the server to the room's users, shown under the header (WarningEvent).
 */
class HeaderWarningView(private val stub: ViewStub?) {
    /**
     * Stays null until the first warning arrives. The stub is inflated only then, so a room that
     * never gets a warning never inflates it.
     */
    private var text: TextView? = null
    /**
     * The last warning received. A null message leaves the text already shown as it was.
     */
    private var warning: String? = null

    private val handler = object : IChannelEvent.WarningEvent {
        override fun onWarning(channelId: Int, message: String?) {
            warning = message
            refresh()
        }
    }

    fun registerEvents(source: Any) {
        EventCenter.addHandlerWithSource(source, handler)
    }

    fun refresh() {
        val message = warning ?: return
        // Inflates the stub once and keeps the TextView, because a ViewStub can be inflated only a
        // single time. With no stub, or with a stub whose layout is not a TextView, the warning is
        // kept but not shown.
        val view = text ?: (stub?.inflate() as? TextView)?.also { text = it } ?: return
        view.text = message
    }
}

/**
 * A bar telling the user that the network or the room's voice is down.
 */
class NetworkStatusView(private val activity: BaseActivity, view: View) {
    private val status: TextView = view.find(R.id.liveRoomNetworkStatus)

    /**
     * Only a change of the voice room state triggers a redraw. A change of the network alone shows
     * up on the next refresh the host makes.
     */
    private val handler = object : IChannelEvent.VoiceRoomSDKEvent {
        override fun onVoiceRoomStateChange(inRoom: Boolean) {
            refresh()
        }
    }

    fun registerEvents(source: Any) {
        EventCenter.addHandlerWithSource(source, handler)
    }

    fun refresh() {
        val connectivity = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing active network counts as offline.
        val online = connectivity.activeNetworkInfo?.isConnected == true
        // Offline wins over the voice message. Voice down is reported only while the user is in a
        // channel but the audio SDK is out of its room. Otherwise the bar hides.
        val message = when {
            !online -> activity.getString(R.string.live_room_network_off)
            channels().isInChannel && !AudioSdk.isInRoom() -> activity.getString(R.string.live_room_voice_off)
            else -> null
        }
        status.visibility = if (message == null) View.GONE else View.VISIBLE
        status.text = message
    }
}

/**
 * The song a member plays in the room (as the server tells it), refreshed by the channel music
 * events.
 */
class MusicView(private val activity: BaseActivity, view: View, private val showPlaying: Boolean) {
    private val music: TextView = view.find(R.id.liveRoomMusic)

    /**
     * Every play, stop, pause and play-result event re-reads the server's playing music. The event
     * arguments themselves are not used.
     */
    private val handler = object : IChannelMusicEvent {
        override fun onPlayResult(retCode: Int, channelId: String?) = refresh()

        override fun onMusicStop(channelId: String?, currentMusic: LocalMusicInfo?) = refresh()

        override fun onMusicPlay(channelId: String?, currentMusic: LocalMusicInfo?) = refresh()

        override fun onMusicPause(channelId: String?, currentMusic: LocalMusicInfo?) = refresh()
    }

    fun registerEvents(source: Any) {
        EventCenter.addHandlerWithSource(source, handler)
    }

    fun refresh() {
        // A song the server knows but that is not playing counts as none.
        val playing = channels().svrPlayingMusic?.takeIf { it.isPlaying }
        // The constructor's showPlaying flag can hide the line for good, while the text is still
        // kept up to date.
        music.visibility = if (showPlaying && playing != null) View.VISIBLE else View.GONE
        music.text = if (playing == null) "" else activity.getString(R.string.live_room_music, playing.musicName)
    }

    fun stop() {
        music.visibility = View.GONE
    }
}

/**
 * The room's topic line (set by the host).
 */
class TopicView(private val activity: BaseActivity, view: View) {
    private val topic: TextView = view.find(R.id.liveRoomTopic)

    fun refresh() {
        val text = live().topic
        // An empty topic hides the line. The text is set either way.
        topic.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        topic.text = activity.getString(R.string.live_room_topic, text)
    }

    fun updateTopic(info: ChannelInfo) {
        // Only live rooms show a topic. For any other room the line is hidden without reading the
        // topic.
        if (live().isLiveRoom(info.channelId)) refresh() else topic.visibility = View.GONE
    }
}

/**
 * The room's chat: the messages of the room (history, then each new one), and presents sent as
 * lines of their own. Tapping a line's sender opens his card.
 */
class ChatMsgView(private val activity: BaseActivity, view: View, private val onUserClick: (MicUser) -> Unit) {
    private val list: ListView = view.find(R.id.liveRoomChat)
    /**
     * Kept in step with the adapter: add and clearMessages change both together, so a list
     * position is also an index into messages.
     */
    private val messages = ArrayList<ChannelMessage>()
    private val adapter = ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, ArrayList())
    private var onItemClick: ((ChannelMessage) -> Unit)? = null
    private var onItemLongClick: ((ChannelMessage) -> Boolean)? = null

    init {
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            val message = messages[position]
            onItemClick?.invoke(message)
            // Lines with uid 0, for example lines with no sender, call onItemClick but open no
            // card.
            if (message.uid > 0) onUserClick(MicUser(message.uid, message.account, message.nickname))
        }
        // Returns false when no long-click callback is set, so the ListView does not treat the
        // long press as consumed.
        list.setOnItemLongClickListener { _, _, position, _ -> onItemLongClick?.invoke(messages[position]) ?: false }
    }

    private val handler = object : IChannelEvent.MessageEvent, ILiveRoomEvent {
        override fun onNewMessage(message: ChannelMessage) {
            // Messages of any other channel are dropped.
            if (message.channelId == channels().currentChannelId) add(message)
        }

        override fun onPresentReceived(channelId: Int, item: ReceivePresentItem) {
            if (channelId != channels().currentChannelId) return
            // Falls back to the numeric item id when the present list has no entry for it.
            val present = live().getPresent(item.itemId)?.name ?: item.itemId.toString()
            // A present becomes a chat line of its own, with the giver as sender so that tapping
            // it opens the giver's card. Its time stays at the ChannelMessage default.
            val message = ChannelMessage()
            message.channelId = channelId
            message.uid = item.fromUid
            message.account = item.fromAccount
            message.nickname = item.fromNick
            message.text = activity.getString(R.string.live_room_present_sent, item.fromNick, item.targetNick, present, item.count)
            add(message)
        }

        override fun onLevelUp(uid: Int, nickname: String?, level: Int) {}

        override fun onVipLevelUp(vipLevel: Int) {}

        override fun onLiveInfoChange(channelId: Int) {}
    }

    fun setOnItemClick(click: (ChannelMessage) -> Unit) {
        onItemClick = click
    }

    fun setOnItemLongClick(click: (ChannelMessage) -> Boolean) {
        onItemLongClick = click
    }

    fun registerEvents(source: Any) {
        EventCenter.addHandlerWithSource(source, handler)
    }

    /**
     * Adds the "nickname: " prefix only when the text does not already start with the nickname.
     * For example, sender "Ann" with text "hello" gives "Ann: hello", while text "Ann joined"
     * stays as it is. An empty nickname also leaves the text bare.
     */
    private fun line(message: ChannelMessage): String =
        if (message.nickname.isEmpty() || message.text.startsWith(message.nickname)) message.text else "${message.nickname}: ${message.text}"

    private fun add(message: ChannelMessage) {
        messages.add(message)
        adapter.add(line(message))
        // Scrolls to the newest line after each add.
        list.setSelection(adapter.count - 1)
    }

    /** Shows the room's messages seen so far, keeping lines already shown. */
    fun refresh() {
        // History of the current channel only. It is read fresh on each call.
        val history = channels().getShowChannelMessageHistory(channels().currentChannelId)
        // Only lines with a nonzero time or uid take part in the match below.
        val shown = messages.filter { it.time > 0 || it.uid > 0 }.toSet()
        // A history message is skipped when a shown line has the same time, uid and text. For
        // example, if the shown lines hold (time 5, uid 7, "hi") and the history holds that
        // message and (time 9, uid 7, "yo"), only the second is added. New lines are appended in
        // history order.
        history.filter { old -> shown.none { it.time == old.time && it.uid == old.uid && it.text == old.text } }.forEach { add(it) }
    }

    fun clearMessages() {
        messages.clear()
        adapter.clear()
    }

    /**
     * Only empties the lines. The registered handler stays until its source is removed.
     */
    fun release() {
        clearMessages()
    }
}

/**
 * The message input: the button opens a panel with the text field and send; sending goes to the
 * room (onSend). onStateChange hears the panel open and close.
 */
class InputMsgView(private val activity: BaseActivity, view: View, private val onStateChange: (Boolean) -> Unit) {
    private val panel: View = view.find(R.id.liveRoomInputPanel)
    private val edit: EditText = view.find(R.id.liveRoomInputEdit)
    private val send: Button = view.find(R.id.liveRoomSend)
    /**
     * Gets the raw text, including blank text. It is up to the receiver to ignore empty input.
     */
    private var onSend: ((String) -> Unit)? = null
    private var keyboardShowing = false

    init {
        send.setOnClickListener {
            val text = edit.text.toString()
            onSend?.invoke(text)
            // The field is cleared only for non-blank text, so whitespace the user typed stays in
            // the field.
            if (text.isNotBlank()) {
                edit.setText("")
            }
        }
    }

    fun setOnSend(send: (String) -> Unit) {
        onSend = send
    }

    fun show() {
        panel.visibility = View.VISIBLE
        edit.requestFocus()
        val input = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Keeps an earlier true value when showSoftInput reports false, so a keyboard already up
        // is still counted as showing.
        keyboardShowing = input.showSoftInput(edit, 0) || keyboardShowing
        onStateChange(true)
    }

    fun hide() {
        // Does nothing when the panel is already hidden, so onStateChange(false) fires once per
        // opening.
        if (panel.visibility == View.VISIBLE) {
            hideKeyboard()
            panel.visibility = View.GONE
            onStateChange(false)
        }
    }

    fun isShowing(): Boolean = panel.visibility == View.VISIBLE

    /**
     * The panel is open while the keyboard is not counted as up. keyboardShowing follows this
     * class's own show and hide calls, not the real keyboard.
     */
    fun isPanelShowing(): Boolean = isShowing() && !keyboardShowing

    fun hidePanel() = hide()

    fun isKeyboardShowing(): Boolean = isShowing() && keyboardShowing

    fun hideKeyboard() {
        val input = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        input.hideSoftInputFromWindow(edit.windowToken, 0)
        // Cleared whatever hideSoftInputFromWindow returns.
        keyboardShowing = false
    }

    fun isTouchInside(event: MotionEvent): Boolean = panel.contains(event)

    /** Who may write: the chat of a room with its screen locked is for admins only. */
    fun refresh() {
        val info = unnamed.ChannelHelper.getCurrentChannelInfo()
        // A room whose message screen is locked lets only admins send. For everyone else the send
        // button is disabled.
        send.isEnabled = !info.isLockMessageScreen || channels().isAdmin
    }

    fun release() {
        // Drops the send callback so that a tap after release reaches nothing.
        onSend = null
    }
}

/**
 * The bottom bar: chat input, mic switch, presents, magic expressions, the floating window and
 * more. The mic switch opens or closes the room voice's mic (only for a user on a seat) and
 * reports the new state as actionMicOn / actionMicOff.
 */
class BottomFunctionView(
    private val activity: BaseActivity,
    private val activityViewModel: ChannelActivityViewModel,
    view: View,
    private val onAction: (Int) -> Unit
) {
    /**
     * Action codes passed to onAction. The host compares them through the actionX functions,
     * because the constants themselves are private.
     */
    companion object {
        private const val ACTION_MORE = 1
        private const val ACTION_INPUT = 2
        private const val ACTION_FLOAT = 3
        private const val ACTION_PRESENT = 4
        private const val ACTION_MAGIC_EXPRESSION = 5
        private const val ACTION_MIC_ON = 6
        private const val ACTION_MIC_OFF = 7

        fun actionMore() = ACTION_MORE
        fun actionInput() = ACTION_INPUT
        fun actionFloat() = ACTION_FLOAT
        fun actionPresent() = ACTION_PRESENT
        fun actionMagicExpression() = ACTION_MAGIC_EXPRESSION
        fun actionMicOn() = ACTION_MIC_ON
        fun actionMicOff() = ACTION_MIC_OFF
    }

    private val mic: Button = view.find(R.id.liveRoomMicBtn)

    init {
        view.find<View>(R.id.liveRoomInputBtn).setOnClickListener { onAction(ACTION_INPUT) }
        view.find<View>(R.id.liveRoomPresentBtn).setOnClickListener { onAction(ACTION_PRESENT) }
        view.find<View>(R.id.liveRoomMagicBtn).setOnClickListener { onAction(ACTION_MAGIC_EXPRESSION) }
        view.find<View>(R.id.liveRoomFloatBtn).setOnClickListener { onAction(ACTION_FLOAT) }
        view.find<View>(R.id.liveRoomMoreBtn).setOnClickListener { onAction(ACTION_MORE) }
        mic.setOnClickListener { switchMic() }
    }

    private fun switchMic() {
        // An open mic is always closed and reported as off, whatever the seat state.
        if (AudioSdk.isMicOn()) {
            AudioSdk.enableMic(false)
            onAction(ACTION_MIC_OFF)
        } else if (!channels().isOnMic || !AudioSdk.isInRoom()) {
            SessionManager.showToast(activity, activity.getString(R.string.live_room_mic_need_seat))
        } else {
            AudioSdk.enableMic(true)
            // Reports the state the SDK is in after the enable call, so an enable that did not
            // take effect is reported as off.
            onAction(if (AudioSdk.isMicOn()) ACTION_MIC_ON else ACTION_MIC_OFF)
        }
    }

    /** The mic button offers to close the open mic. */
    fun showMicOn() {
        mic.text = activity.getString(R.string.live_room_mic_off)
    }

    /**
     * The closed mic shows the "open" label, the reverse of showMicOn.
     */
    fun showMicOff() {
        mic.text = activity.getString(R.string.live_room_mic_on)
    }

    fun refresh() {
        if (AudioSdk.isMicOn()) showMicOn() else showMicOff()
        // Every refresh also asks the activity view model to load the current channel's data.
        activityViewModel.load(channels().currentChannelId)
    }
}

/**
 * A member's card: name, account and seat, with "send a present" and "add friend".
 */
class MemberInfoDialog(private val activity: BaseActivity, private val host: LiveRoomFragment) {
    fun show(micId: Int, user: MicUser, channelId: Int) {
        val title = activity.getString(R.string.live_room_member_title, user.nickname, user.account)
        // A micId of 0 or less means the user is on no seat, and the dialog message is then empty.
        val builder = AlertDialogs.create(activity, if (micId > 0) activity.getString(R.string.live_room_member_mic, micId) else "")
            .setTitle(title)
            .setPositiveButton(R.string.live_room_member_present) { _, _ -> host.onGiftNotice(user.account, user.uid, user.nickname, channelId) }
        // The signed-in user's own card has no "add friend" button.
        if (user.uid != myUid()) {
            builder.setNeutralButton(R.string.live_room_member_add_friend) { _, _ -> host.showTipsView(user.account) }
        }
        builder.show()
    }
}

/**
 * A banner that shows, for a while, who entered the room (ChannelEnterMsgEvent); tapping it
 * opens that user's card. Banners wait while the room is paused.
 */
class EnterRoomView(
    private val activity: BaseActivity,
    private val fragment: Fragment,
    factory: ViewModelProvider.Factory?,
    private val stub: ViewStub?,
    private val delay: Int
) {
    private var banner: TextView? = null
    private var onUserClick: ((MicUser) -> Unit)? = null
    /**
     * A FIFO queue of entries not yet shown. Entries wait here while the room is paused and are
     * shown one per showNext call.
     */
    private val pending = ArrayList<ChannelMessage>()
    private var resumed = false
    /**
     * Posted on the banner and removed before each repost, so only the newest timer can hide the
     * banner.
     */
    private val hideBanner = Runnable { banner?.visibility = View.GONE }

    private val handler = object : IChannelEvent.ChannelEnterMsgEvent {
        override fun onUserEnter(message: ChannelMessage) {
            pending.add(message)
            // While paused, the entry is only queued. The next resume or refresh shows the oldest
            // one.
            if (resumed) showNext()
        }
    }

    fun setOnUserClick(click: (MicUser) -> Unit) {
        onUserClick = click
    }

    fun resume(source: Any) {
        // Registers on every resume. pause only stops the showing, not the listening, so entries
        // keep queuing while paused.
        EventCenter.addHandlerWithSource(source, handler)
        resumed = true
        showNext()
    }

    fun pause() {
        resumed = false
    }

    fun refresh() {
        showNext()
    }

    private fun showNext() {
        // Each call shows one entry. With three entries queued, a resume shows the first and the
        // rest wait for later calls.
        if (pending.isEmpty()) return
        // Returns before dequeuing when there is no banner to show in, so the entry stays in the
        // queue.
        val view = banner ?: (stub?.inflate() as? TextView)?.also { banner = it } ?: return
        val message = pending.removeAt(0)
        view.visibility = View.VISIBLE
        view.text = activity.getString(R.string.live_room_enter, message.nickname)
        view.setOnClickListener { onUserClick?.invoke(MicUser(message.uid, message.account, message.nickname)) }
        view.removeCallbacks(hideBanner)
        // The banner stays up for 3000 ms plus the constructor's delay. For example, a delay of
        // 500 hides it after 3.5 s, unless a newer entry restarts the timer.
        view.postDelayed(hideBanner, 3000L + delay)
    }

    fun release() {
        banner?.removeCallbacks(hideBanner)
        // Pending entries are dropped and the hide timer is cancelled. A banner already shown
        // stays as it is.
        pending.clear()
    }
}

/**
 * The room's convene (call-up) banner: how many answered while it runs.
 */
class ConveneView(private val activity: BaseActivity, private val stub: ViewStub?) {
    private var text: TextView? = null

    private val handler = object : IChannelEvent.ChannelConveneInfoEvent {
        override fun onConveneInfoChange(channelId: Int, convene: ConveneInfo?) {
            refresh()
        }
    }

    fun init() {
        channels().startConveneCheckTask()
    }

    fun registerEvents(source: Any) {
        EventCenter.addHandlerWithSource(source, handler)
    }

    fun refresh() {
        // Asks the channel service whether the current time is within the current channel's
        // convene.
        val running = channels().checkCurrentInConveneTime()
        // Outside a convene and with the banner never inflated, there is nothing to hide, so the
        // stub stays uninflated.
        if (!running && text == null) {
            return
        }
        val view = text ?: (stub?.inflate() as? TextView)?.also { text = it } ?: return
        view.visibility = if (running) View.VISIBLE else View.GONE
        // The count is updated even when the banner is being hidden.
        view.text = activity.getString(R.string.live_room_convene, channels().currentChannelConveneResponseCount)
    }
}

/**
 * The room's advert line (the live room's current activity), hidden when it has none.
 */
class AdvertView(private val activity: FragmentActivity, view: View, factory: ViewModelProvider.Factory?) {
    private val advert: TextView = view.find(R.id.liveRoomAdvert)

    fun refresh() {
        val text = live().advert
        advert.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        advert.text = text
    }
}

/**
 * The host's card when the host is a KOL (a certified host): shown while the room is in front.
 */
class KolCardView(private val activity: FragmentActivity, factory: ViewModelProvider.Factory?, view: View) {
    private val card: TextView = view.find(R.id.liveRoomKolCard)
    /**
     * True between start and pause. The card shows only in that window.
     */
    private var running = false

    fun refresh(reason: String) {
        Logger.debug("KolCardView", "refresh: %s", reason)
        // Shown only when the host is a KOL and the current channel is a live room. The host name
        // is written in any case.
        val kol = live().isHostKol && live().isLiveRoom(channels().currentChannelId)
        card.visibility = if (kol && running) View.VISIBLE else View.GONE
        card.text = activity.getString(R.string.live_room_kol, live().hostName)
    }

    fun start() {
        running = true
        refresh("start")
    }

    fun pause() {
        // Hides the card at once, without waiting for a refresh.
        running = false
        card.visibility = View.GONE
    }
}

/**
 * Announces, in a banner, a level reached by a user of the room; tapping it opens his card.
 */
class LevelUpView(private val fragment: Fragment, private val stub: ViewStub?, private val onUserClick: (MicUser) -> Unit) {
    private var banner: TextView? = null

    private val handler = object : ILiveRoomEvent {
        override fun onPresentReceived(channelId: Int, item: ReceivePresentItem) {}

        override fun onLevelUp(uid: Int, nickname: String?, level: Int) {
            // The banner is inflated from the stub on the first level-up. Without a stub the event
            // is ignored.
            val view = banner ?: (stub?.inflate() as? TextView)?.also { banner = it } ?: return
            view.visibility = View.VISIBLE
            view.text = fragment.getString(R.string.live_room_level_up, nickname ?: "", level)
            // The card is opened with an empty account, because the level-up event carries only
            // the uid and the nickname.
            view.setOnClickListener { onUserClick(MicUser(uid, "", nickname)) }
        }

        override fun onVipLevelUp(vipLevel: Int) {}

        override fun onLiveInfoChange(channelId: Int) {}
    }

    fun registerEvents(source: Any) {
        EventCenter.addHandlerWithSource(source, handler)
    }
}

/**
 * The present panel and the presents that fly in the room: the panel lists the presents with
 * the user's T-coins and sends one to the chosen user; a present received shows over its
 * target's seat.
 */
class PresentView(
    private val fragment: Fragment,
    private val roomHost: RoomHost,
    private val hostViewModel: LiveRoomHostViewModel,
    private val channelViewModel: ChannelViewModel,
    private val activityViewModel: ChannelActivityViewModel,
    private val mikeViews: List<MikeView>,
    private val activity: BaseActivity,
    view: View,
    private val landscape: Boolean,
    private val onUserClick: (MicUser) -> Unit
) {
    private val panel: View = view.find(R.id.liveRoomPresentPanel)
    private val target: TextView = view.find(R.id.liveRoomPresentTarget)
    private val balance: TextView = view.find(R.id.liveRoomBalance)
    private val list: LinearLayout = view.find(R.id.liveRoomPresentList)
    private val animContainer: FrameLayout = view.find(R.id.liveRoomAnimContainer)
    private var rocket: ChannelRocketComponent? = null
    /**
     * The channel of the last showPresentPanel call. Sending a present uses the target uid only.
     */
    private var channelId = 0

    private val handler = object : ILiveRoomEvent {
        override fun onPresentReceived(channelId: Int, item: ReceivePresentItem) {
            // Presents for other channels are ignored. For the current one the fragment, if it is
            // a PresentHost, decides where the present is shown.
            if (channelId != channels().currentChannelId) return
            (fragment as? PresentHost)?.onReceivePresent(item)
        }

        override fun onLevelUp(uid: Int, nickname: String?, level: Int) {}

        override fun onVipLevelUp(vipLevel: Int) {}

        override fun onLiveInfoChange(channelId: Int) {
            refresh()
        }
    }

    init {
        // Tied to the fragment's lifecycle, so the list is rebuilt whenever the loaded presents
        // change while the fragment is active.
        channelViewModel.presents.observe(fragment, Observer { showPresents(it) })
        // The target line opens the card of whoever the present would go to. It does nothing while
        // no target is set.
        target.setOnClickListener { hostViewModel.giftTarget.value?.let(onUserClick) }
    }

    fun setRocketComponent(component: ChannelRocketComponent) {
        rocket = component
    }

    fun getAnimContainer(): ViewGroup = animContainer

    fun registerEvents(source: Any) {
        EventCenter.addHandlerWithSource(source, handler)
    }

    fun refresh() {
        // Shows the T-coin balance cut to a whole number.
        balance.text = activity.getString(R.string.live_room_balance, live().tcoin.toInt())
        // Loads the present list only the first time, because ChannelViewModel returns early once
        // presents has a value.
        channelViewModel.loadPresents(fragment)
    }

    private fun showPresents(presents: List<LiveRoomService.Present>?) {
        // Rebuilds all buttons from scratch. A null list leaves the panel empty.
        list.removeAllViews()
        presents?.forEach { present ->
            val button = Button(activity)
            button.text = activity.getString(R.string.live_room_present_item, present.name, present.price)
            button.setOnClickListener { send(present) }
            list.addView(button)
        }
    }

    private fun send(present: LiveRoomService.Present) {
        // A present goes to the shared giftTarget of the host view model. With no target chosen,
        // nothing is sent.
        val to = hostViewModel.giftTarget.value ?: return
        live().sendPresent(to.uid, present.itemId, 1, object : ShareCallback(fragment.activity) {
            override fun onResult(code: Int, message: String?, vararg data: Any?) {
                // Refreshes the balance on success and on failure alike. Only a failure shows the
                // server's message.
                refresh()
                if (code != 0) {
                    SessionManager.showToast(activity, message ?: "")
                }
            }
        })
    }

    fun showPresentPanel(account: String, uid: Int, name: String, channelId: Int) {
        this.channelId = channelId
        // Writes the target into the view model shared across the screen's fragments, so send and
        // other parts read the same user.
        hostViewModel.giftTarget.value = MicUser(uid, account, name)
        target.text = activity.getString(R.string.live_room_present_to, name)
        panel.visibility = View.VISIBLE
        refresh()
    }

    /** Shows the present over its target's seat (or the room) and hands back where it went. */
    fun onReceivePresent(item: ReceivePresentItem): PresentAnimTarget {
        // Finds the first seat whose user is the present's target. With no such seat the animation
        // view is null, which means the room as a whole.
        val mikeView = mikeViews.firstOrNull { it.getUid() == item.targetUid }
        val name = live().getPresent(item.itemId)?.name ?: ""
        val flying = TextView(activity)
        flying.text = "$name x${item.count}"
        animContainer.addView(flying)
        // The floating label is removed after 2 seconds.
        flying.postDelayed({ animContainer.removeView(flying) }, 2000)
        // Each received present also feeds the rocket, if one has been set.
        rocket?.onPresent(item)
        return PresentAnimTarget(mikeView?.view, item.targetUid)
    }

    fun isShowing(): Boolean = panel.visibility == View.VISIBLE

    fun hide() {
        panel.visibility = View.GONE
    }

    fun isTouchInside(event: MotionEvent): Boolean = panel.contains(event)

    fun release() {
        // Clears floating labels. Their delayed removals then find nothing to remove.
        animContainer.removeAllViews()
    }
}

/**
 * The rocket of a room: presents sent there fill its fuel (their price); each full tank launches
 * it, logged with the sender.
 */
class ChannelRocketComponent(private val activity: BaseActivity, private val fragment: Fragment) {
    /**
     * Fuel carried over between presents, always kept below FULL after each onPresent.
     */
    var fuel = 0
        private set

    fun onPresent(item: ReceivePresentItem) {
        // A present missing from the present list adds no fuel.
        val price = live().getPresent(item.itemId)?.price ?: 0
        fuel += price * item.count
        // Each multiple of FULL launches once. For example, from fuel 900 a present of price 300
        // sent 4 times gives 2100, which launches twice and leaves 100.
        while (fuel >= FULL) {
            fuel -= FULL
            Logger.info("ChannelRocketComponent", "rocket launched by %s", item.fromNick)
        }
    }

    private companion object {
        const val FULL = 1000
    }
}

/**
 * Server-wide notices (a big present in any room) while the room is in front; tapping one goes
 * to its room.
 */
class FullServiceNotifyView(private val fragment: Fragment, view: View, private val tag: String) {
    private val notify: TextView = view.find(R.id.liveRoomNotify)
    private var onClick: ((Int) -> Unit)? = null
    private var running = false
    /**
     * The room of the last notice shown, passed to the tap callback. It is 0 until a notice
     * arrives.
     */
    private var lastChannel = 0

    private val handler = object : ILiveRoomEvent {
        override fun onPresentReceived(channelId: Int, item: ReceivePresentItem) {
            // Any room's present counts, not only the current one's, as long as the present has a
            // full-screen effect and the view is running.
            if (!running || item.showEffectV2 == 0) return
            lastChannel = channelId
            notify.visibility = View.VISIBLE
            notify.text = fragment.getString(R.string.live_room_present_sent, item.fromNick, item.targetNick,
                live().getPresent(item.itemId)?.name ?: "", item.count)
        }

        override fun onLevelUp(uid: Int, nickname: String?, level: Int) {}

        override fun onVipLevelUp(vipLevel: Int) {}

        override fun onLiveInfoChange(channelId: Int) {}
    }

    init {
        notify.setOnClickListener { onClick?.invoke(lastChannel) }
    }

    fun setOnNotifyClick(click: (Int) -> Unit) {
        onClick = click
    }

    fun start() {
        running = true
        // Registers with the fragment as source, so the handler is removed together with the
        // fragment's other handlers. stop only mutes it.
        EventCenter.addHandlerWithSource(fragment, handler)
    }

    fun stop() {
        running = false
        notify.visibility = View.GONE
    }
}

/**
 * The mic frames (headdress) of the room's users: a change redraws the seats.
 */
class HeaddressView(private val activity: BaseActivity) {
    private var seatsChanged = 0

    private val handler = object : IChannelEvent.MicFrameChange {
        override fun onMicFrameChange(channelId: Int, uid: Int) {
            // Counts mic frame changes since the last init.
            seatsChanged++
        }
    }

    fun init() {
        seatsChanged = 0
    }

    fun registerEvents(source: Any) {
        EventCenter.addHandlerWithSource(source, handler)
    }
}

/**
 * Tells the user when a VIP level brought him a pet.
 */
class PetGetView(private val activity: BaseActivity) {
    private val handler = object : ILiveRoomEvent {
        override fun onPresentReceived(channelId: Int, item: ReceivePresentItem) {}

        override fun onLevelUp(uid: Int, nickname: String?, level: Int) {}

        override fun onVipLevelUp(vipLevel: Int) {
            SessionManager.showToast(activity, activity.getString(R.string.live_room_vip_level_up, vipLevel))
        }

        override fun onLiveInfoChange(channelId: Int) {}
    }

    fun init() {
        // Stays registered until the activity is destroyed, through registerWhileAlive.
        registerWhileAlive(activity, handler)
    }
}

/**
 * Invites a user who is on no seat to take the free one (onConnect).
 */
class ConnectMicPrompt(private val activity: BaseActivity, view: View, private val onConnect: () -> Unit) {
    private val prompt: TextView = view.find(R.id.liveRoomConnectMic)

    init {
        prompt.setOnClickListener { onConnect() }
    }

    fun refresh(info: ChannelInfo) {
        // True when ChannelHelper finds a seat nobody holds.
        val free = unnamed.ChannelHelper.findIdleMicSpace() != null
        // Shown only inside a real channel (id above 0), when a seat is free and the user holds
        // none.
        prompt.visibility = if (info.channelId > 0 && free && !channels().isOnMic) View.VISIBLE else View.GONE
    }
}

/**
 * The room's charm line: the charm its users got from presents.
 */
class RoomInfoView(private val activity: FragmentActivity, view: View) {
    private val info: TextView = view.find(R.id.liveRoomInfo)
    /**
     * Charm counted since this view was created. It starts from 0 and is not read from the server.
     */
    private var charm = 0

    private val handler = object : ILiveRoomEvent {
        override fun onPresentReceived(channelId: Int, item: ReceivePresentItem) {
            if (channelId != channels().currentChannelId) return
            // Adds price times count for the current channel. For example, a present priced 50
            // sent 3 times adds 150, and a present missing from the list adds 0.
            charm += (live().getPresent(item.itemId)?.price ?: 0) * item.count
            show()
        }

        override fun onLevelUp(uid: Int, nickname: String?, level: Int) {}

        override fun onVipLevelUp(vipLevel: Int) {}

        override fun onLiveInfoChange(channelId: Int) {}
    }

    init {
        // Registered for the activity's whole life, and shown at once with 0.
        registerWhileAlive(activity, handler)
        show()
    }

    private fun show() {
        info.text = activity.getString(R.string.live_room_charm, charm)
    }
}

/**
 * The guild of a guild room: its name and members (guild.detail); tapping it hands the guild to
 * onClick.
 */
class GuildInfoView(private val activity: BaseActivity, view: View, private val guildId: Int, private val onClick: (com.rennonix.ga.model.guild.GuildBaseInfo) -> Unit) {
    private val name: TextView = view.find(R.id.liveRoomGuildName)
    private val members: TextView = view.find(R.id.liveRoomGuildMembers)
    private var guild: com.rennonix.ga.model.guild.GuildBaseInfo? = null

    private val handler = object : IChannelEvent.ConfigChangeEvent {
        override fun onConfigChange(channelId: Int) {
            refresh()
        }
    }

    init {
        // Does nothing until a guild.detail request has succeeded.
        view.setOnClickListener { guild?.let(onClick) }
    }

    fun registerEvents(source: Any) {
        EventCenter.addHandlerWithSource(source, handler)
    }

    fun refresh() {
        // Asks the server for the guild with the id sent as a long. On failure or empty data, the
        // last loaded guild and text stay.
        YProtocol.request("guild.detail", JSONObject().put("guildId", guildId.toLong())) { code, data ->
            if (code == 0 && data != null) {
                val info = com.rennonix.ga.model.guild.GuildBaseInfo.fromJson(data)
                guild = info
                name.text = info.guildName
                members.text = activity.getString(R.string.live_room_guild_members, info.memberCount)
            }
        }
    }
}

/**
 * Starts a team game of a guild room: it tells the room in the chat.
 */
class GameStartView(private val activity: BaseActivity) {
    private val handler = object : IChannelEvent.ConfigChangeEvent {
        // Listens for config changes but does nothing with them.
        override fun onConfigChange(channelId: Int) {}
    }

    fun registerEvents(source: Any) {
        EventCenter.addHandlerWithSource(source, handler)
    }

    fun start() {
        // Sends the start text as an ordinary chat message of the current room.
        unnamed.ChannelHelper.sendTextMessage(activity, activity.getString(R.string.live_room_game_start))
    }
}

/**
 * The room's current activity (its advert), offered while the room is in front.
 */
class RoomMultiLocActView(private val activity: FragmentActivity, view: View, private val viewModel: ChannelActivityViewModel) {
    private val entry: TextView = view.find(R.id.liveRoomMultiLocAct)
    private var resumed = false

    fun resume() {
        resumed = true
        refresh()
    }

    fun refresh() {
        val text = viewModel.getActivityData().value
        // Shown only after resume and only when the activity view model holds non-empty text.
        entry.visibility = if (resumed && !text.isNullOrEmpty()) View.VISIBLE else View.GONE
        entry.text = text
    }
}

/**
 * Magic expressions: the dialog lets a user on a free seat send one, shown over his seat to the
 * room (IChannelMagicExpressionEvent).
 */
class MagicExpressionView(private val activity: BaseActivity, private val mikeViews: List<MikeView>, private val callback: ChannelMagicExpressionDialog.Callback) {
    fun show() {
        // The callback decides who may send. A refused user gets a toast and no dialog.
        if (!callback.canSendExpression()) {
            SessionManager.showToast(activity, activity.getString(R.string.live_room_magic_need_mic))
            return
        }
        ChannelMagicExpressionDialog(activity, callback).show()
    }

    fun play(uid: Int, expression: String) {
        // Plays over the first seat held by this uid. A user on no seat gets nothing.
        mikeViews.firstOrNull { it.getUid() == uid }?.showExpression(expression)
    }
}

/**
 * The magic turntable of the room: open while a user plays it, dismissed by touches elsewhere.
 */
class MagicTurnModule(private val fragment: Fragment, view: View) {
    private val turn: TextView = view.find(R.id.liveRoomMagicTurn)
    private var roomHost: RoomHost? = null
    private var animContainer: ViewGroup? = null

    fun setRoomHost(host: RoomHost) {
        roomHost = host
    }

    fun setAnimContainer(container: ViewGroup) {
        animContainer = container
    }

    /**
     * The turntable counts as active exactly while its view is visible.
     */
    fun isActive(): Boolean = turn.visibility == View.VISIBLE

    fun open() {
        turn.visibility = View.VISIBLE
    }

    fun dismiss() {
        turn.visibility = View.GONE
    }

    fun refresh() {
        // Closes the turntable once the user has left the channel. It never opens it.
        if (!channels().isInChannel) dismiss()
    }
}

/**
 * The magic turntable's face: tapping it closes the turntable.
 */
class MagicTurnView(private val fragment: Fragment, view: View, private val module: MagicTurnModule) {
    init {
        view.find<View>(R.id.liveRoomMagicTurn).setOnClickListener { module.dismiss() }
    }
}

/**
 * Fireworks for a present with a full-screen effect, while the room is in front.
 */
class FireworkView(view: View, private val fragment: Fragment) {
    private val firework: TextView = view.find(R.id.liveRoomFirework)
    private var running = false
    /**
     * Shared by every present so that removeCallbacks cancels the earlier timer.
     */
    private val hide = Runnable { firework.visibility = View.GONE }

    private val handler = object : ILiveRoomEvent {
        override fun onPresentReceived(channelId: Int, item: ReceivePresentItem) {
            // Only presents with a full-screen effect, and only while the room is in front. The
            // check does not depend on the channel.
            if (!running || item.showEffectV2 == 0) return
            firework.visibility = View.VISIBLE
            firework.text = live().getPresent(item.itemId)?.name ?: ""
            firework.removeCallbacks(hide)
            // Each new firework keeps the view up for 3 seconds from its own arrival.
            firework.postDelayed(hide, 3000)
        }

        override fun onLevelUp(uid: Int, nickname: String?, level: Int) {}

        override fun onVipLevelUp(vipLevel: Int) {}

        override fun onLiveInfoChange(channelId: Int) {}
    }

    fun start() {
        running = true
        EventCenter.addHandlerWithSource(fragment, handler)
    }

    fun pause() {
        // Stops the firework showing while the handler stays registered. release unregisters it.
        running = false
    }

    fun release() {
        firework.removeCallbacks(hide)
        EventCenter.removeHandler(handler)
    }
}

/**
 * The VIP line: a VIP level reached is announced (onLevelUp), and tapping the line gives the
 * level's privileges as tips (onTips).
 */
class VipLevelUpView(private val activity: FragmentActivity, view: View, private val onTips: (String) -> Unit) {
    private val line: TextView = view.find(R.id.liveRoomVipLevelUp)
    private var onLevelUp: ((Int) -> Unit)? = null

    private val handler = object : ILiveRoomEvent {
        override fun onPresentReceived(channelId: Int, item: ReceivePresentItem) {}

        override fun onLevelUp(uid: Int, nickname: String?, level: Int) {}

        override fun onVipLevelUp(vipLevel: Int) {
            refresh()
            onLevelUp?.invoke(vipLevel)
        }

        override fun onLiveInfoChange(channelId: Int) {
            refresh()
        }
    }

    init {
        // Registers with itself as source at construction. release removes everything under this
        // source.
        EventCenter.addHandlerWithSource(this, handler)
        // The tip text is built from the VIP level at the time of the tap.
        line.setOnClickListener { onTips(activity.getString(R.string.live_room_vip_tips, live().vipLevel)) }
    }

    fun setOnLevelUp(levelUp: (Int) -> Unit) {
        onLevelUp = levelUp
    }

    fun refresh() {
        val vip = live().vipLevel
        // Level 0 or below hides the line.
        line.visibility = if (vip > 0) View.VISIBLE else View.GONE
        line.text = activity.getString(R.string.live_room_vip_level_up, vip)
    }

    fun release() {
        EventCenter.removeSource(this)
    }
}

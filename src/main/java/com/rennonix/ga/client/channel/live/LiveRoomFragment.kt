/*
 * Runs the live room screen of a channel. onViewCreated builds the view components on the inflated
 * layout and gives each one callback objects that hold this fragment. onRegisterEvents subscribes
 * the handler fields to EventCenter with this fragment as the source. onResume uses
 * shouldRefreshRoom to choose between refreshing every view, closing the page, or leaving and
 * restarting the room. The shared state is channelInfo, channelType and firstInit, and the order
 * matters: onAttach must set mAct before onViewCreated uses it, and micViews must exist before
 * presentView and magicExpression take its mike views.
 */
package com.rennonix.ga.client.channel.live

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.dorratro.tt.core.app.base.BaseActivity
import com.dorratro.tt.core.app.base.BaseFragment
import com.dorratro.tt.core.app.base.InjectActivity
import com.dorratro.tt.viewmodel.channel.ChannelActivityViewModel
import com.dorratro.tt.viewmodel.channel.WelcomeNewUserViewModel
import com.dorratro.tt.viewmodel.guild.MyGuildInfoViewModel
import com.dorratro.tt.viewmodel.user.FriendshipViewModel
import com.rennonix.ga.R
import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.client.channel.entertainment.ChannelMagicExpressionDialog
import com.rennonix.ga.client.channel.live.view.LiveRoomFinishDialog
import com.rennonix.ga.client.channel.viewmodel.LiveRoomInitFailViewModel
import com.rennonix.ga.client.floatwindow.app.MainAppFloat
import unnamed.MicUser as ChannelUser
import com.rennonix.ga.model.guild.GuildBaseInfo
import com.rennonix.ga.model.guild.permission.GuildPermissionV2
import com.rennonix.ga.model.user.ReceivePresentItem
import com.rennonix.ga.service.channel.IChannelEvent

import app.common.AdvertView
import app.common.AlertDialogs
import app.common.BackgroundAnimView
import app.common.BadgeCenter
import app.common.BottomFunctionView
import unnamed.ChannelHelper
import app.common.ChannelMoreDialogs
import app.common.ChannelRocketComponent
import app.common.ChannelViewModel
import app.common.ChatMsgView
import app.common.ConnectMicPrompt
import app.common.ConveneView
import app.common.EnterRoomView
import app.common.FireworkView
import app.common.FullServiceNotifyView
import app.common.GameStartView
import app.common.GuildInfoView
import app.common.HeaddressView
import app.common.HeaderView
import app.common.HeaderWarningView
import app.common.InputMsgView
import app.common.KolCardView
import app.common.LevelUpView
import app.common.LiveRoomActivityStateObserver
import app.common.LiveRoomBadgeObserver
import app.common.LiveRoomBottomActionCallback
import app.common.LiveRoomChannelEventHandler
import app.common.LiveRoomChatItemCallback
import app.common.LiveRoomChatItemLongCallback
import app.common.LiveRoomChatUserCallback
import app.common.LiveRoomCollectRoomHandler
import app.common.LiveRoomConfigChangeHandler
import app.common.LiveRoomConnectMicUserCallback
import app.common.LiveRoomDeviceHandler
import app.common.LiveRoomEnterRoomCallback
import app.common.LiveRoomGameDialogClickListener
import app.common.LiveRoomGameStartClickListener
import app.common.LiveRoomGuestEventHandler
import app.common.LiveRoomGuildEventHandler
import app.common.LiveRoomGuildInfoCallback
import app.common.LiveRoomGuildInfoObserver
import app.common.LiveRoomHeaderExitCallback
import app.common.LiveRoomHeaderUserCallback
import app.common.LiveRoomHostViewModel
import app.common.LiveRoomInitFailObserver
import app.common.LiveRoomInputSendCallback
import app.common.LiveRoomInputStateCallback
import app.common.LiveRoomLevelUpUserCallback
import app.common.LiveRoomMagicExpressionHandler
import app.common.LiveRoomMasterEventHandler
import app.common.LiveRoomMemberEventHandler
import app.common.LiveRoomMemberListHandler
import app.common.LiveRoomMicActionCallback
import app.common.LiveRoomMicFrameHandler
import app.common.LiveRoomMicUserCallback
import app.common.LiveRoomNotifyClickCallback
import app.common.LiveRoomPcMicHandler
import app.common.LiveRoomPresentUserCallback
import app.common.LiveRoomPublishStateHandler
import app.common.LiveRoomRoomEventHandler
import app.common.LiveRoomStateEventHandler
import app.common.LiveRoomUserAdminHandler
import app.common.LiveRoomUserHandler
import app.common.LiveRoomVipLevelUpCallback
import app.common.LiveRoomVipTipsCallback
import app.common.Logger
import app.common.MagicExpressionView
import app.common.MagicTurnModule
import app.common.MagicTurnView
import app.common.MemberInfoDialog
import app.common.MicViews
import app.common.MusicView
import app.common.NetworkStatusView
import app.common.PetGetView
import app.common.PresentAnimTarget
import app.common.PresentHost
import app.common.PresentView
import app.common.RoomHost
import app.common.RoomInfoView
import app.common.RoomLauncher
import app.common.RoomMultiLocActView
import unnamed.ServiceLocator
import app.common.SessionManager
import unnamed.StatusBarHelper
import app.common.TopicView
import app.common.Tracker
import app.common.VipLevelUpView
import unnamed.LiveRoomService

/**
 * Implements the expression-dialog callback, PresentHost and RoomHost. Helper views, observers and
 * handlers all get this instance, so they call back through its internal and public methods.
 */
class LiveRoomFragment : BaseFragment(), ChannelMagicExpressionDialog.Callback, PresentHost, RoomHost {
    private lateinit var bgAnim: BackgroundAnimView
    private var finishDialog: LiveRoomFinishDialog? = null
    private var guildView: GuildInfoView? = null
    private lateinit var headdressView: HeaddressView
    private lateinit var petGetView: PetGetView
    private lateinit var roomInfoView: RoomInfoView
    internal var gameStartView: GameStartView? = null
    private lateinit var roomMultiLocActView: RoomMultiLocActView
    private lateinit var magicExpression: MagicExpressionView
    private lateinit var vipLevelUpView: VipLevelUpView
    private lateinit var channelRocketComponent: ChannelRocketComponent
    /**
     * Holds the dialog opened by the "more" bottom action, which is reassigned each time that
     * action runs.
     */
    private var magicDialog: Dialog? = null
    private lateinit var fireWorkView: FireworkView
    private lateinit var magicTurnModule: MagicTurnModule
    private lateinit var magicTurnView: MagicTurnView
    /**
     * Each view model is fragment-scoped and made on its first read, so it must not be read before
     * the fragment is attached; the first reads in the code are in onViewCreated or later.
     */
    private val liveRoomInitFailViewModel: LiveRoomInitFailViewModel by lazy { ViewModelProviders.of(this).get(LiveRoomInitFailViewModel::class.java) }
    private val friendshipViewModel: FriendshipViewModel by lazy { ViewModelProviders.of(this).get(FriendshipViewModel::class.java) }
    private val welcomeNewUserViewModel: WelcomeNewUserViewModel by lazy { ViewModelProviders.of(this).get(WelcomeNewUserViewModel::class.java) }
    private val channelActivityViewModel: ChannelActivityViewModel by lazy { ViewModelProviders.of(this).get(ChannelActivityViewModel::class.java) }
    private val myGrowInfoViewModel: MyGuildInfoViewModel by lazy { ViewModelProviders.of(this).get(MyGuildInfoViewModel::class.java) }
    /**
     * The handlers are built once with the fragment and only registered in onRegisterEvents;
     * keeping them as fields means the same instances stay registered for the fragment's life.
     */
    private val roomEvent = LiveRoomRoomEventHandler(this)
    private val collectRoomEvent: IChannelEvent.CollectRoomEvent = LiveRoomCollectRoomHandler(this)
    private val memberEvent = LiveRoomMemberEventHandler(this)
    private val pcMicEvent: IChannelEvent.IPcMicEvent = LiveRoomPcMicHandler(this)
    private val publishStateEvent: IChannelEvent.IPublishStateEvent = LiveRoomPublishStateHandler(this)
    private val micFrameEvent: IChannelEvent.MicFrameChange = LiveRoomMicFrameHandler(this)
    private val userAdminEvent: IChannelEvent.UserAdminList = LiveRoomUserAdminHandler(this)
    private val magicExpressionEvent: IChannelEvent.IChannelMagicExpressionEvent = LiveRoomMagicExpressionHandler(this)
    private val guildEvent = LiveRoomGuildEventHandler(this)
    private val roomStateEvent = LiveRoomStateEventHandler(this)
    private val deviceEvent: IChannelEvent.DeviceEvent = LiveRoomDeviceHandler(this)
    private val userEvent: IChannelEvent.UserEvent = LiveRoomUserHandler(this)
    private val channelEvent = LiveRoomChannelEventHandler(this)
    private val memberListEvent: IChannelEvent.ChannelMemberListEvent = LiveRoomMemberListHandler(this)
    private val configChangeEvent: IChannelEvent.ConfigChangeEvent = LiveRoomConfigChangeHandler(this)
    /**
     * Tag for the refresh-decision logs in shouldRefreshRoom.
     */
    private val simpleName = LiveRoomFragment::class.java.simpleName
    /**
     * Stays true until shouldRefreshRoom first sees a positive channel id, so the first qualifying
     * resume always refreshes without checking for a channel change.
     */
    private var firstInit = true
    /**
     * Read from ChannelHelper when the fragment is constructed. shouldRefreshRoom replaces it when
     * the same channel is still joined in the same mode.
     */
    private var channelInfo = ChannelHelper.getCurrentChannelInfo()
    /**
     * Taken from the channel info at construction and never reassigned in this class, so
     * isChannelChanged always compares against the type the fragment was built with.
     */
    private var channelType = channelInfo.channelType
    private lateinit var headerWarning: HeaderWarningView
    private lateinit var headerView: HeaderView
    private lateinit var mAct: BaseActivity
    private lateinit var bottomFunctionView: BottomFunctionView
    private lateinit var networkStatusView: NetworkStatusView
    private lateinit var musicView: MusicView
    internal lateinit var micViews: MicViews
    private lateinit var topicView: TopicView
    private lateinit var chatMsgView: ChatMsgView
    private lateinit var memberInfoDialog: MemberInfoDialog
    private lateinit var enterRoomView: EnterRoomView
    private lateinit var inputMsgView: InputMsgView
    private lateinit var conveneView: ConveneView
    private lateinit var advertView: AdvertView
    private lateinit var kolCardView: KolCardView
    private lateinit var levelUpView: LevelUpView
    private lateinit var presentView: PresentView
    private lateinit var fullServiceNotify: FullServiceNotifyView
    private lateinit var connectMicPrompt: ConnectMicPrompt
    private var currentTime: Long = 0

    /**
     * When the fragment becomes visible again, the advert view and the multi-location activity
     * view are brought up to date; nothing happens when it is hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            advertView.refresh()
            roomMultiLocActView.resume()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set here so that onCreateView and onViewCreated, which build every component with mAct,
        // find it ready.
        mAct = getBaseActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.live_room_layout, container, false)
        // In immersive mode the layout would be drawn under the status bar, so a top padding of
        // the bar's height pushes the content below it; context!! throws if the fragment has no
        // context.
        if (StatusBarHelper.isImmersive()) {
            view.setPadding(0, StatusBarHelper.getStatusBarHeight(context!!), 0, 0)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The magic turn module must be created before its view, which receives it, and it gets
        // this fragment as its RoomHost.
        this.magicTurnModule = MagicTurnModule(this, view)
        this.magicTurnView = MagicTurnView(this, view, this.magicTurnModule)
        this.magicTurnModule.setRoomHost(this as RoomHost)

        this.bgAnim = BackgroundAnimView(mAct, view)
        this.memberInfoDialog = MemberInfoDialog(mAct, this)
        this.bottomFunctionView = BottomFunctionView(mAct, channelActivityViewModel, view, LiveRoomBottomActionCallback(this))

        // The input, header and mic views are built through helpers that also attach their
        // callbacks; micViews must be ready before presentView is created further down.
        initInputMsgView(view)

        val headerWarningViewStub = view.findViewById<ViewStub>(R.id.headerWarningViewStub)
        this.headerWarning = HeaderWarningView(headerWarningViewStub)

        initHeaderView(view)
        this.networkStatusView = NetworkStatusView(mAct, view)
        this.musicView = MusicView(mAct, view, true)

        initMicViews(view)

        this.topicView = TopicView(mAct, view)
        this.chatMsgView = ChatMsgView(mAct, view, onUserClick = LiveRoomChatUserCallback(this))
        this.chatMsgView.setOnItemClick(LiveRoomChatItemCallback(this))
        this.chatMsgView.setOnItemLongClick(LiveRoomChatItemLongCallback(this))
        initEnterRoomView(view)
        val stub = view.findViewById<ViewStub>(R.id.conveneViewStub)
        this.conveneView = ConveneView(mAct, stub)
        this.advertView = AdvertView(mAct as FragmentActivity, view, getViewModelFactory())
        this.kolCardView = KolCardView(mAct as FragmentActivity, getViewModelFactory(), view)
        this.levelUpView = LevelUpView(this, view.findViewById(R.id.channelLevelUpViewStub), LiveRoomLevelUpUserCallback(this))
        // Uses the fragment's view model factory when it returns one, and otherwise the default
        // provider; the cast to BaseFragment always succeeds because this class extends it.
        val channelViewModel = (this as? BaseFragment)?.getViewModelFactory()?.let {
            ViewModelProviders.of(this, it).get(ChannelViewModel::class.java)
        } ?: ViewModelProviders.of(this).get(ChannelViewModel::class.java)

        // The activity-scoped model falls back to the host activity's factory
        val hostActivity = requireActivity()
        // Scoped to the host activity, so the same LiveRoomHostViewModel instance is shared with
        // the activity. The factory comes from the fragment, then from the activity if it is an
        // InjectActivity, and otherwise the default provider is used.
        val parentViewModel = (getViewModelFactory() ?: (hostActivity as? InjectActivity)?.getViewModelFactory())?.let {
            ViewModelProviders.of(hostActivity, it).get(LiveRoomHostViewModel::class.java)
        } ?: ViewModelProviders.of(hostActivity).get(LiveRoomHostViewModel::class.java)

        // Gets the fragment as both present host and room host, plus the mike views, which is why
        // initMicViews runs earlier.
        this.presentView = PresentView(
                this,
                this,
                parentViewModel,
                channelViewModel,
                this.channelActivityViewModel,
                this.micViews.getMikeViews(),
                this.mAct,
                view,
                false,
                onUserClick = LiveRoomPresentUserCallback(this)
        )
        this.fullServiceNotify = FullServiceNotifyView(this, view, "lFrg")
        this.fullServiceNotify.setOnNotifyClick(LiveRoomNotifyClickCallback(this))
        this.headdressView = HeaddressView(mAct)
        this.headdressView.init()
        this.petGetView = PetGetView(mAct)
        this.petGetView.init()
        this.connectMicPrompt = ConnectMicPrompt(mAct, view, LiveRoomConnectMicUserCallback(this))
        this.conveneView.init()
        this.topicView.refresh()

        // Failure codes are observed with the fragment as lifecycle owner, so
        // LiveRoomInitFailObserver only gets them while the fragment's lifecycle is active.
        liveRoomInitFailViewModel.getFailCode().observe(this, LiveRoomInitFailObserver(this))

        observeNotifyBadge()
        // The guild id of the current channel info is widened to Long for the guild info lookup.
        observeRoomStats(channelInfo.guildId.toLong())

        this.roomInfoView = RoomInfoView(mAct as FragmentActivity, view)

        // In guild channels the guild info stub is inflated, the game start entry is shown and
        // wired, and the one-time game dialog may appear. In other channels the entry is hidden
        // and guildView and gameStartView stay null, which is why later calls on them are
        // null-safe.
        if (ChannelHelper.isGuildChannel()) {
            guildView = GuildInfoView(mAct, requireView().findViewById<ViewStub>(R.id.guildViewStub).inflate(), channelInfo.guildId, LiveRoomGuildInfoCallback(this))
            gameStartView = GameStartView(mAct)
            requireView().findViewById<Group>(R.id.teamGroupGameStartGroup).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.teamGroupGameStart).setOnClickListener(LiveRoomGameStartClickListener(this))
            showGameStartDialog()
        } else {
            requireView().findViewById<Group>(R.id.teamGroupGameStartGroup).visibility = View.GONE
        }

        roomMultiLocActView = RoomMultiLocActView(mAct as FragmentActivity, view, channelActivityViewModel)

        this.magicExpression = MagicExpressionView(mAct, micViews.getMikeViews(), this)

        this.vipLevelUpView = VipLevelUpView(mAct as FragmentActivity, view, LiveRoomVipTipsCallback(this))
        this.vipLevelUpView.setOnLevelUp(LiveRoomVipLevelUpCallback(this))

        // The rocket component is handed to presentView, and presentView's animation container is
        // lent to the magic turn module, so both need presentView to exist first.
        channelRocketComponent = ChannelRocketComponent(getBaseActivity(), this)
        presentView.setRocketComponent(channelRocketComponent)
        this.magicTurnModule.setAnimContainer(this.presentView.getAnimContainer())
        this.fireWorkView = FireworkView(view, this)
        // Activity data goes to LiveRoomActivityStateObserver for the fragment's lifecycle.
        channelActivityViewModel.getActivityData().observe(this, LiveRoomActivityStateObserver(this))
    }

    /**
     * Nothing is displayed directly here: the content is passed to the friendship view model's
     * addFriend together with this fragment and a fixed value of 4.
     */
    internal fun showTipsView(content: String) {
        friendshipViewModel.addFriend(this, content, 4)
    }

    /**
     * Requests guild base info for the given guild and the current user's uid from the session,
     * and delivers it to LiveRoomGuildInfoObserver.
     */
    private fun observeRoomStats(guildId: Long) {
        myGrowInfoViewModel.getGuildBaseInfo(guildId, ServiceLocator.getUserSession().getMyUid()).observe(this, LiveRoomGuildInfoObserver(this))
    }

    private fun initInputMsgView(view: View) {
        this.inputMsgView = InputMsgView(mAct, view, LiveRoomInputStateCallback(this))
        this.inputMsgView.setOnSend(LiveRoomInputSendCallback(this))
    }

    /**
     * Shows the dialog only if the permission check with 16 passes, the channel's guild is the
     * user's own guild, and the manager's "shown" flag is still false. The flag is set before the
     * dialog opens, so later calls in any room will not show it again.
     */
    private fun showGameStartDialog() {
        val authority = ServiceLocator.guildManager().getMyGuildPermission()
        if (GuildPermissionV2.havePermission(authority, 16) && ServiceLocator.guildManager().isMyGuild(channelInfo.guildId) && !ServiceLocator.guildManager().isGameDialogShown()) {
            ServiceLocator.guildManager().setGameDialogShown(true)
            AlertDialogs.create(
                    requireActivity(),
                    getString(R.string.guild_main_game_dialog_text)
            )
                    .setPositiveButton(R.string.guild_main_game_dialog_positive, LiveRoomGameDialogClickListener(this))
                    .show()
        }
    }

    /**
     * Puts the guild manifesto into the header notice with two color resources.
     */
    internal fun updateHeaderManifesto(baseInfo: GuildBaseInfo) {
        this.headerView.showNotice(baseInfo.guildManifesto, R.color.transparent, R.color.d_white_2)
    }

    private fun initHeaderView(view: View) {
        this.headerView = HeaderView(this, view, onUserClick = LiveRoomHeaderUserCallback(this))
        this.headerView.setOnExitClick(LiveRoomHeaderExitCallback(this))
    }

    private fun initMicViews(view: View) {
        this.micViews = MicViews(mAct, view, LiveRoomMicUserCallback(this))
        this.micViews.setOnMicAction(LiveRoomMicActionCallback(this))
    }

    /**
     * Every touch first dismisses the magic turn module. The touch is consumed, returning true,
     * only when the input or present panel is open and the touch falls outside both; in that case
     * both are hidden. For example, a tap on the mic area while the present panel is open hides
     * the panels and returns true, while the same tap with both panels closed returns false.
     */
    fun interceptTouch(event: MotionEvent): Boolean {
        this.magicTurnModule.dismiss()
        if (isInputOrPresentShown() && !isTouchInInputArea(event)) {
            hideInputAndPresent()
            return true
        }
        return false
    }

    private fun isInputOrPresentShown(): Boolean = inputMsgView.isShowing() || presentView.isShowing()

    /**
     * Hides both panels together, whichever of them is showing.
     */
    fun hideInputAndPresent() {
        inputMsgView.hide()
        presentView.hide()
    }

    private fun isTouchInInputArea(event: MotionEvent): Boolean = inputMsgView.isTouchInside(event) || presentView.isTouchInside(event)

    /**
     * Compares the action with each BottomFunctionView code in turn; an action matching none of
     * them does nothing.
     */
    internal fun handleBottomAction(action: Int) {
        when {
            action == BottomFunctionView.actionMore() -> {
                // The magic turn module is dismissed before the dialog opens, and its active state
                // is passed so the dialog can reflect it.
                this.magicTurnModule.dismiss()
                this.magicDialog = ChannelMoreDialogs.show(mAct, channelInfo, magicTurnModule.isActive())
            }
            action == BottomFunctionView.actionInput() -> {
                // When the message screen is locked, only admins may open the input; everyone else
                // gets a toast instead.
                if (channelInfo.isLockMessageScreen && !ChannelHelper.isAdmin()) {
                    SessionManager.showToast(mAct, getString(R.string.channel_forbid_send_message))
                } else {
                    inputMsgView.show()
                }
            }
            action == BottomFunctionView.actionFloat() -> {
                MainAppFloat.newInstance(0).show(childFragmentManager, "float")
            }
            action == BottomFunctionView.actionPresent() -> {
                // Gifts go to the user on mic space 1 when one is seated there; otherwise the
                // channel creator's account, uid and name are used.
                val micSpace = ServiceLocator.channelManager().getMicSpaceById(1)
                micSpace?.channelUser?.let {
                    onGiftNotice(it.account, it.uid, it.nickName, channelInfo.channelId)
                } ?: run {
                    onGiftNotice(channelInfo.creatorAccount, channelInfo.creatorUid, channelInfo.creatorName, channelInfo.channelId)
                }
            }
            action == BottomFunctionView.actionMagicExpression() -> {
                magicExpression.show()
            }
            // The bottom bar is switched to the new mic state first, and then every mic view
            // re-reads its state.
            action == BottomFunctionView.actionMicOn() -> {
                bottomFunctionView.showMicOn()
                micViews.refreshMicState()
            }
            action == BottomFunctionView.actionMicOff() -> {
                bottomFunctionView.showMicOff()
                micViews.refreshMicState()
            }
        }
    }

    private fun initEnterRoomView(view: View) {
        enterRoomView = EnterRoomView(mAct, this, getViewModelFactory(), view.findViewById(R.id.enterRoomAnimViewStub), 0)
        enterRoomView.setOnUserClick(LiveRoomEnterRoomCallback(this))
    }

    /**
     * A null user does nothing. micId is 0 when the user holds no mic space.
     */
    fun showMemberInfo(channelUser: ChannelUser?) {
        channelUser?.let {
            val micSpace = ServiceLocator.channelManager().getMicSpace(channelUser.account)
            val micId = micSpace?.micId ?: 0
            memberInfoDialog.show(micId, channelUser, channelInfo.channelId)
        }

    }

    /**
     * Every handler is registered with this fragment as source, so removeSource(this) in
     * leaveRoomAndRestart detaches them all at once. Guild and game start views only register when
     * they exist, which is in guild channels.
     */
    override fun onRegisterEvents() {
        registerEventsByMode()
        EventCenter.addHandlerWithSource(this, memberListEvent)
        networkStatusView.registerEvents(this)
        musicView.registerEvents(this)
        EventCenter.addHandlerWithSource(this, configChangeEvent)
        conveneView.registerEvents(this)

        EventCenter.addHandlerWithSource(this, channelEvent)
        EventCenter.addHandlerWithSource(this, userEvent)
        EventCenter.addHandlerWithSource(this, deviceEvent)
        EventCenter.addHandlerWithSource(this, roomStateEvent)
        EventCenter.addHandlerWithSource(this, guildEvent)
        EventCenter.addHandlerWithSource(this, magicExpressionEvent)
        EventCenter.addHandlerWithSource(this, userAdminEvent)
        this.headdressView.registerEvents(this)
        EventCenter.addHandlerWithSource(this, micFrameEvent)
        EventCenter.addHandlerWithSource(this, publishStateEvent)
        EventCenter.addHandlerWithSource(this, pcMicEvent)
        EventCenter.addHandlerWithSource(this, memberEvent)
        EventCenter.addHandlerWithSource(this, collectRoomEvent)
        EventCenter.addHandlerWithSource(this, roomEvent)
        this.levelUpView.registerEvents(this)
        this.presentView.registerEvents(this)
        this.headerWarning.registerEvents(this)
        this.guildView?.registerEvents(this)
        this.gameStartView?.registerEvents(this)
        this.chatMsgView.registerEvents(this)
    }

    /**
     * Guild channels get the master handler and the others get the guest handler; a new instance
     * is made each call and is kept only by EventCenter.
     */
    private fun registerEventsByMode() {
        if (ChannelHelper.isGuildChannel()) {
            registerMasterEvents()
        } else {
            registerGuestEvents()
        }
    }

    private fun registerMasterEvents() {
        EventCenter.addHandlerWithSource(this, LiveRoomMasterEventHandler(this))
    }

    private fun registerGuestEvents() {
        EventCenter.addHandlerWithSource(this, LiveRoomGuestEventHandler(this))
    }

    /**
     * Returns true only when the user's own mike state is found among the mike views and is not
     * locked; when no mike state is found it logs a warning and returns false.
     */
    override fun canSendExpression(): Boolean {
        val micUser = ChannelHelper.findMyMikeState(micViews.getMikeViews())

        if (micUser == null) {
            Logger.warn(myTag, "canSendExpression false user not in mike")
        }

        return micUser?.isLocked()?.not() ?: false
    }

    private fun observeNotifyBadge() {
        BadgeCenter.getBadgeData().observe(this, LiveRoomBadgeObserver(this))
    }

    /**
     * Present animations are resolved entirely by presentView.
     */
    override fun onReceivePresent(receivePresentItem: ReceivePresentItem): PresentAnimTarget = presentView.onReceivePresent(receivePresentItem)

    /**
     * Opens the present panel addressed to the given user in the given channel.
     */
    override fun onGiftNotice(giverId: String, giverUid: Int, giverName: String, channelId: Int) {
        presentView.showPresentPanel(giverId, giverUid, giverName, channelId)
    }

    /**
     * The enter-room view resumes on every resume, but the full refresh below runs only when
     * shouldRefreshRoom returns true. When it returns false the page has already been finished or
     * the room restarted.
     */
    override fun onResume() {
        super.onResume()
        enterRoomView.resume(this)

        if (!shouldRefreshRoom()) {
            return
        }

        refreshViews()
        advertView.refresh()
        advertView.refresh()
        roomMultiLocActView.resume()
        kolCardView.refresh("${javaClass.simpleName} onresume")
    }

    /**
     * Calls refreshRoomViews with false so that existing chat messages are kept; it also restarts
     * the components that onPause and onStop paused or stopped.
     */
    private fun refreshViews() {
        headerWarning.refresh()
        headerView.bindChannelInfo(channelInfo)
        networkStatusView.refresh()
        bottomFunctionView.refresh()
        presentView.refresh()
        fullServiceNotify.start()
        enterRoomView.refresh()
        refreshRoomViews(false)
        chatMsgView.refresh()
        bgAnim.start()
        updateLiveShowFinish()
        connectMicPrompt.refresh(channelInfo)
        guildView?.refresh()
        roomMultiLocActView.refresh()
        conveneView.refresh()
        vipLevelUpView.refresh()
        fireWorkView.start()
        magicTurnModule.refresh()
        kolCardView.start()
    }

    // Decides whether the room views need refreshing for the channel currently joined
    private fun shouldRefreshRoom(): Boolean {
        // Three outcomes are possible. A non-positive current id finishes the page and returns
        // false, leaving firstInit unchanged. The first resume with a valid id returns true. After
        // that, the room refreshes only if the id, the mic mode of 6 and the type all still match.
        // Example: the last id is 100 and the current id is 100 in mode 6 with the same type, so
        // channelInfo is reloaded and true is returned. If the current id is 200 instead, the room
        // is left and restarted and false is returned.
        val lastChannelId = channelInfo.channelId
        val curMicMode = ChannelHelper.getMicMode()
        val curType = ServiceLocator.channelManager().getChannelType()
        val curId = ServiceLocator.channelManager().getCurrentChannelId()

        var shouldRefresh = false
        Logger.info(simpleName, "refreshRoom curMicMode = $curMicMode curId = $curId lastId = $lastChannelId firstInit = $firstInit")
        when {
            isNonPositiveChannel(curId) -> {
                Logger.info(simpleName, "refreshRoom shouldRefresh=false")
                finishPage()
            }
            firstInit -> {
                shouldRefresh = true
                firstInit = false
            }
            else -> {
                val channelIdChanged = lastChannelId != curId
                val modeNotChange = !isChannelChanged(curMicMode, curType, channelIdChanged)
                if (modeNotChange) {
                    shouldRefresh = true
                    channelInfo = ServiceLocator.channelManager().getChannelInfo(curId)
                    Logger.info(simpleName, "refreshRoom shouldRefresh=true channelInfo=${channelInfo.toString()}")
                } else {
                    leaveRoomAndRestart()
                    Logger.info(simpleName, "refreshRoom shouldRefresh=false")
                }
            }
        }
        return shouldRefresh
    }

    /**
     * Removing this source first stops every registered handler from delivering events to this
     * fragment before the room is relaunched on the activity.
     */
    internal fun leaveRoomAndRestart() {
        EventCenter.removeSource(this)
        RoomLauncher.restartRoom(mAct as FragmentActivity, true)
    }

    /**
     * Any single trigger is enough: a different channel id, a mic mode other than 6, or a type
     * that differs from the type captured at construction.
     */
    private fun isChannelChanged(curMicMode: Int, curType: Int, channelIdChanged: Boolean) =
            channelIdChanged || curMicMode != 6 || channelType != curType

    /**
     * Clears chat messages by default; refreshViews passes false so that a resume keeps them.
     */
    internal fun refreshRoomViews(isMember: Boolean = true) {
        if(isMember) {
            this.chatMsgView.clearMessages()
        }
        this.topicView.updateTopic(channelInfo)
        this.inputMsgView.refresh()

        this.headerView.updateChannelInfo(channelInfo)
        this.musicView.refresh()
        this.micViews.refresh()
    }

    /**
     * Only acts in live show channels, where it shows the finish label when no live show is
     * running and hides it when one is.
     */
    internal fun updateLiveShowFinish() {
        if (!ChannelHelper.isLiveShow()) {
            return
        }
        if (ServiceLocator.get(LiveRoomService::class.java).isLiveShowing()) {
            requireView().findViewById<TextView>(R.id.liveShowFinish).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.liveShowFinish).visibility = View.VISIBLE
        }
    }

    /**
     * Pauses what refreshViews started on resume (the enter-room view, fireworks and KOL card), so
     * the next resume can start them again.
     */
    override fun onPause() {
        super.onPause()
        enterRoomView.pause()
        fireWorkView.pause()
        kolCardView.pause()
    }

    /**
     * Stops the music, notify, mic and background animation; fullServiceNotify and bgAnim are
     * started again by refreshViews.
     */
    override fun onStop() {
        super.onStop()
        musicView.stop()
        fullServiceNotify.stop()
        micViews.stop()
        bgAnim.stop()
    }

    /**
     * Releases the components tied to the view hierarchy; the rest are released in onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        fireWorkView.release()
        inputMsgView.release()
        chatMsgView.release()
    }

    /**
     * Releases the components that live for the fragment's whole life rather than for its view.
     */
    override fun onDestroy() {
        super.onDestroy()
        enterRoomView.release()
        presentView.release()
        vipLevelUpView.release()
        micViews.release()
    }

    /**
     * Back is handled in priority order: close the input panel, then the keyboard, then show exit
     * options for KOL users, and otherwise finish the page.
     */
    fun handleBack() {
        val isKol = Tracker.isKol()
        when {
            inputMsgView.isPanelShowing() -> inputMsgView.hidePanel()
            inputMsgView.isKeyboardShowing() -> inputMsgView.hideKeyboard()
            isKol -> headerView.showExitOptions()
            else -> finishPage()
        }
    }

    /**
     * Zero and negative ids both count as having no channel.
     */
    private fun isNonPositiveChannel(channelId: Int): Boolean {
        return channelId <= 0
    }

    /**
     * Always returns true and does not call handleBack, so the back logic in handleBack has to be
     * invoked separately.
     */
    override fun onBackPressed() : Boolean{
        return true
    }
}

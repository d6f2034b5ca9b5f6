/*
 * Runs the screen for one voice channel room. The screen has a top bar, a mic area, a message list
 * and an input bar with emoji and plugin panels. The mic area shows either a seat grid (mic mode
 * 1) or a free-mode user list (mic mode 2). onCreate reads the current channel, account and mic
 * mode from ServiceLocator. onCreateView binds the views and builds the adapters and animators,
 * addEvents registers the event handlers held in fields, and each qualifying onResume repaints
 * every part from the channel manager. Mic mode 3 hands off to the host activity's entertainment
 * screen. The many static methods let the handler and listener objects built with this fragment
 * read its private fields and run its private actions, and all of them share the main-thread
 * handler, micUserMap and the level-up queue.
 */
package com.rennonix.ga.client.channel;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.base.util.SystemUtils;
import com.rennonix.ga.client.channel.member.ChannelMemberInfoDialogFragment;
import com.rennonix.ga.client.chatting.util.ChattingEditText;
import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.CharmLevel;
import com.rennonix.ga.client.widget.base.RichLevel;
import com.rennonix.ga.client.widget.base.dialog.TTListDialogFragment;
import com.rennonix.ga.client.widget.present.ReceiveHistoryView;
import com.rennonix.ga.client.widget.summer.SummerProgress;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;
import com.rennonix.ga.model.game.AppEntry;
import com.rennonix.ga.model.game.LocalGame;
import com.rennonix.ga.model.guild.permission.GuildPermissionV2;
import com.rennonix.ga.model.user.PresentItemModel;
import com.rennonix.ga.model.user.ReceivePresentItem;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IChannelEvent;
import com.rennonix.ga.service.channel.IConveneEvent;
import com.rennonix.ga.service.channel.floatlayer.IFloatLayerActivityEvent;
import com.rennonix.ga.service.channel.music2.IChannelMusicEventV2;
import com.rennonix.ga.service.guild.IGuildEvent;
import com.rennonix.ga.service.mission.IMissionEvent;
import com.rennonix.ga.service.network.INetworkEvent;
import com.rennonix.ga.service.user.IChannelUserLevelUpEvent;
import com.rennonix.ga.service.user.IPresentEvent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import unnamed.AlertDialogBuilder;
import unnamed.AlertDialogConfig;
import unnamed.ChannelDialogCallback;
import unnamed.ChannelDialogHelper;
import unnamed.ChannelEventHandler;
import unnamed.ChannelExtraEventHandler;
import unnamed.ChannelHelper;
import unnamed.ChannelListener;
import unnamed.ChannelService;
import unnamed.ChannelMessage;
import unnamed.ChannelOptionSelectListener;
import unnamed.ChannelPanelHelper;
import unnamed.ChannelPermissionHandler;
import unnamed.ChannelShareHelper;
import unnamed.ChannelStateStore;
import unnamed.CollectStatusCallback;
import unnamed.CompositionLoadedListener;
import unnamed.CompositionLoader;
import unnamed.ConfigChangeHandler;
import unnamed.ConveneClickListener;
import unnamed.ConveneEventHandler;
import unnamed.ConveneInfo;
import unnamed.ConveneInfoHandler;
import unnamed.DeviceEventHandler;
import unnamed.DisplayIdClickListener;
import unnamed.EmojiPanelHelper;
import unnamed.EmojiPanelShownRunnable;
import unnamed.EnterMsgHandler;
import unnamed.FeatureFlags;
import unnamed.FloatLayerConfig;
import unnamed.FollowConfirmNegativeListener;
import unnamed.FollowConfirmPositiveListener;
import unnamed.FollowLockCallback;
import unnamed.FollowPromptListener;
import unnamed.FreeMicAdapter;
import unnamed.FreeModeMicHandler;
import unnamed.GamePagerAdapter;
import unnamed.GiftAnimatorFactory;
import unnamed.GiftEffectEndListener;
import unnamed.GuildKickHandler;
import unnamed.InputBarHideRunnable;
import unnamed.InputBarShownRunnable;
import unnamed.InputClickListener;
import unnamed.InputTextWatcher;
import unnamed.IntentRouter;
import unnamed.KeyboardShownRunnable;
import unnamed.KeyboardUtil;
import unnamed.LadderUpgradeHandler;
import unnamed.LeaveConfirmListener;
import unnamed.LevelUpClickListener;
import unnamed.LevelUpCompositionListener;
import unnamed.LevelUpEventHandler;
import unnamed.LevelUpInfo;
import unnamed.DialogListItem;
import unnamed.LocalFloatLayerClickListener;
import unnamed.LocalGameConverter;
import unnamed.MediaMessageSender;
import unnamed.MemberInfoActionListener;
import unnamed.MemberListHandler;
import unnamed.MemberOperationHelper;
import unnamed.MessageAdapter;
import unnamed.MessageAdapterListener;
import unnamed.MessageHandler;
import unnamed.MessageListTouchListener;
import unnamed.MessageScrollListener;
import unnamed.MicAdapter;
import unnamed.MicEventHandler;
import unnamed.MicItemClickListener;
import unnamed.MicNoticeClickListener;
import unnamed.MicSpace;
import unnamed.MicUser;
import unnamed.MicViewController;
import unnamed.MicViewControllerCallback;
import unnamed.ModeLayoutClickListener;
import unnamed.ModifyPasswordCallback;
import unnamed.MusicLayoutClickListener;
import unnamed.MusicStatusHandler;
import unnamed.OverlayClickListener;
import unnamed.PagerChangeListener;
import unnamed.PagerPopupClickListener;
import unnamed.PersonalPermissionHandler;
import unnamed.PlayingMusic;
import unnamed.PresentAnimHost;
import unnamed.PresentAnimationHandle;
import unnamed.PresentAnimator;
import unnamed.PresentEffectHelper;
import unnamed.PresentEffectHost;
import unnamed.PresentEffectListener;
import unnamed.PresentEventHandler;
import unnamed.PresentHistoryCallback;
import unnamed.PresentHistoryHelper;
import unnamed.PresentSenderListener;
import unnamed.ProgressHost;
import unnamed.QuitDialogListener;
import unnamed.ReleaseMicCallback;
import unnamed.RequestMicCallback;
import unnamed.ResumeRunnable;
import unnamed.RichMember;
import unnamed.RootTouchListener;
import unnamed.ServerConnectStateHandler;
import unnamed.ServiceLocator;
import unnamed.StatusBarHelper;
import unnamed.TimeFormatUtil;
import unnamed.ToastUtil;
import unnamed.ToolbarClickListener;
import unnamed.TopClickListener;
import unnamed.UserAdminListHandler;
import unnamed.UserEventHandler;
import unnamed.VoiceRoomSdkHandler;
import unnamed.WarningHandler;
import unnamed.WebFloatLayerClickListener;

/**
 * Serves as the host activity's ChannelListener, as the host and click target for gift effects, as
 * the ProgressHost that drives micProgress, and as the MediaMessageSender that forwards to
 * dialogHelper.
 */
public class ChannelChattingFragment extends BaseFragment implements ChannelListener, PresentEffectHost,
		PresentSenderListener, ProgressHost, MediaMessageSender {
	private static final String TAG = ChannelChattingFragment.class.getSimpleName();
	/**
	 * Its visibility gates showModePopup, which anchors the mic notice popup below it.
	 */
	TextView channelTopText;
	private ImageButton backButton;
	private ImageButton quitButton;
	private RelativeLayout richLayout;
    private LinearLayout modeLayout;
    private TextView modeSwitchText;
    private ImageView hasPasswordIcon;
    private TextView displayIdText;
    private RelativeLayout collectLayout;
	private RelativeLayout shareLayout;
    /**
     * richItemViews, richAvatars and richNames are parallel arrays of length 3, created in
     * onCreateView; index i in each belongs to the same rich-member slot.
     */
    private View[] richItemViews;
    private SimpleDraweeView[] richAvatars;
    private TextView[] richNames;
    private RelativeLayout footerLayout;
    TextView titleText;
    private View footerView;
    private ListView messageList;
    private ViewGroup conveneLayout;
    private TextView conveneText;
    private LinearLayout bottomBar;
    private View sendView;
    private View emojiButton;
    private View pluginButton;
    private Button sendButton;
    private FrameLayout emojiPanel;
    private LinearLayout inputBar;
    private ChattingEditText inputEdit;
    private CheckBox emojiCheck;
    private CheckBox pluginCheck;
    private SimpleDraweeView musicIcon;
    private View richContainer;
    private SimpleDraweeView channelIcon;
    private TextView channelNameText;
    private ImageView collectIcon;
    private ImageView micOnIcon;
    private ImageView speakingIcon;
    private ImageView micOffIcon;
    private TextView memberCountText;
    /**
     * Set in onCreate; passed to MessageAdapter and checked against the guild chairman in
     * onPasswordClick.
     */
    public String myAccount;
    /**
     * Loaded in onCreate and reloaded in onResume; nearly every update method reads it, so it must
     * be non-null before onCreateView runs.
     */
    public ChannelInfo channelInfo;
    /**
     * Shown in onCreateView only when showOverlay is already true at that moment.
     */
    public View overlayView;
    private Context context;
    private MessageAdapter messageAdapter;
    private LinearLayout pagerIndicator;
    /**
     * Index of the highlighted indicator dot; it is written through setSelectedPage and read by
     * updatePagerIndicator.
     */
    private int selectedPage = 0;
    /**
     * Assigned once in onCreate; onResume compares it with the manager's current id and finishes
     * the screen on a mismatch, but never reassigns it.
     */
    private int channelId;
    private GamePagerAdapter pagerAdapter;
    private GridLayoutManager gridLayoutManager;
    /**
     * Stays 0 until onEmojiToggled stores KeyboardUtil's height; getEmojiPanelHeight picks one of
     * two dimensions depending on whether it is positive.
     */
    int keyboardHeight = 0;
    private RecyclerView micGrid;
    private RecyclerView micRecycler;
    /**
     * Adapter for the free-mode list (micRecycler), fed from micUserMap by refreshMicList.
     */
    public FreeMicAdapter memberAdapter;
    private AnimationDrawable speakingAnim;
    private ImageView micStatusIcon;
    private TextView micStatusText;
    private PopupWindow micListPopup;
    /**
     * 1 shows the seat grid, 2 shows the free list, and 3 sends the user to the entertainment
     * screen; it is re-read from ChannelHelper on resume and on config change.
     */
    private int micMode;
    private RelativeLayout levelUpContainerRoot;
    private LinearLayout levelUpContainer;
    private TextView levelUpTitle;
    private SimpleDraweeView levelUpAvatar;
    private CharmLevel charmLevelView;
    private RichLevel richLevelView;
    private TextView levelNameText;
    private LottieAnimationView levelAnimView;
    /**
     * The level-up, mic-operation and pending dialogs are kept so that a later call or
     * onDestroyView can dismiss the previous one.
     */
    private ChannelUserLevelUpDialogFragment levelUpDialog;
    private ChannelMicOperateDialogFragment micOperateDialog;
    private Dialog pendingDialog;
    private PresentHistoryHelper presentHelper;
    /**
     * Set to this fragment in onCreateView and exposed through getPresentListener.
     */
    private PresentEffectHost presentListener;
    /**
     * Three separate PresentAnimator instances are built over the same root view, and each is
     * released in onDestroyView.
     */
    private PresentAnimator giftAnimHelper;
    private PresentAnimHost presentAnimHost;
    private PresentAnimator presentAnimHelper;
    private PresentAnimator effectAnimHelper;
    private ViewGroup rootView;
    /**
     * Obtained in onAttach, so the keyboard helpers must not run before attach.
     */
    InputMethodManager inputMethodManager;
    public MicAdapter micAdapter;
    /**
     * Remembers the mode last applied, so updateConveneState can tell when the mode really changed
     * and clear micUserMap.
     */
    private int lastMicMode;
    private SummerProgress micProgress;
    private TextView micModeSubText;
    private MicViewController micManager;
    private RelativeLayout floatLayerLayout;
    private SimpleDraweeView floatLayerImage;
    private PopupWindow pagerPopup;
    EmojiPanelHelper emojiHelper;
    ViewPager viewPager;
    /**
     * Rebuilt from scratch on every seat tap in onMicSpaceClick before it is handed to the mic
     * operation dialog.
     */
    List<String> micOptions = new ArrayList<String>();
	ChannelMemberInfoDialogFragment memberInfoDialog;
	private MemberOperationHelper memberDialogHelper;
	public ChannelPanelHelper dialogHelper;
	/**
	 * Stays empty when there are no local games; GamePagerAdapter in showPagerPopup is built from
	 * it.
	 */
	private List<AppEntry> appEntries = new ArrayList<>();
	/**
	 * Makes the first onResume refresh unconditionally; later resumes first check the mode and the
	 * channel id.
	 */
	private boolean firstResume = true;
    /**
     * Read and written only through the static accessors, not by code inside this class.
     */
    private long lastSwitchTime = 0L;
    /**
     * In channel types 1 and 4 it starts from ChannelHelper.isAdmin(); elsewhere it keeps false
     * until setMicOperable changes it.
     */
    private boolean micOperable = false;
    /**
     * Bound to the main looper, so every delayed runnable posted here touches views on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Free-mode users keyed by string; LinkedHashMap keeps insertion order, so memberAdapter lists
     * users in the order they were added. It is cleared when the mic mode changes.
     */
    private final Map<String, MicUser> micUserMap = new LinkedHashMap<>(5);
    /**
     * Pending level-up banners, shown one at a time by showNextLevelUp; levelUpShowing marks that
     * a banner is on screen.
     */
    private Queue<LevelUpInfo> levelUpQueue = new ArrayDeque<>();
    private boolean levelUpShowing = false;
	/**
	 * Both dialogs are created and shown at most once per fragment, because onResume only builds
	 * them while the field is still null.
	 */
	private AlertDialogConfig followPrompt;
	private AlertDialogConfig followConfirm;
	public boolean showOverlay = false;

    public PresentEffectHost presentEffectListener = new PresentEffectListener(this);

    /**
     * Every event handler field from here to the float-layer lambda is registered in addEvents
     * with this fragment as the source.
     */
    IChannelEvent.ConfigChangeEvent configChangeEvent = new ConfigChangeHandler(this);

	private IChannelEvent.ChannelPermissionEvent permissionEvent = new ChannelPermissionHandler(this);
	private IChannelEvent.PersonalChannelPermission personalPermissionEvent = new PersonalPermissionHandler(this);
	private IChannelEvent.WarningEvent warningEvent = new WarningHandler(this);
	private IChannelUserLevelUpEvent levelUpEvent = new LevelUpEventHandler(this);
	CompositionLoadedListener compositionListener = new LevelUpCompositionListener(this);

	private IMissionEvent.ILadderTopLevelUpgrade ladderUpgradeEvent = new LadderUpgradeHandler(this);

	private IChannelEvent.UserAdminList userAdminEvent = new UserAdminListHandler(this);
	private IChannelEvent channelEvent = new ChannelEventHandler(this);
	private IChannelEvent.ChannelMemberListEvent memberListEvent = new MemberListHandler(this);
	IChannelEvent.ChannelConveneInfoEvent conveneInfoEvent = new ConveneInfoHandler(this);
	private IChannelEvent.ChannelEnterMsgEvent enterMsgEvent = new EnterMsgHandler(this);
	private IChannelEvent.MessageEvent messageEvent = new MessageHandler(this);
	private IChannelEvent.UserEvent userEvent = new UserEventHandler(this);
	private IChannelEvent.MicEvent micEvent = new MicEventHandler(this);
    private IChannelEvent.FreeModeMicEvent freeModeMicEvent = new FreeModeMicHandler(this);
	/**
	 * Routes float-layer activity config straight into updateFloatLayer.
	 */
	IFloatLayerActivityEvent floatLayerEvent = data -> updateFloatLayer(data);
	private INetworkEvent.ServerConnectStateChangeEvent serverStateEvent = new ServerConnectStateHandler(this);
	private IPresentEvent presentEvent = new PresentEventHandler(this);
	IChannelEvent.DeviceEvent deviceEvent = new DeviceEventHandler(this);
	IChannelEvent.VoiceRoomSDKEvent voiceRoomSdkEvent = new VoiceRoomSdkHandler(this);
	IChannelMusicEventV2.ISvrPlayMusicStatusChange musicStatusEvent = new MusicStatusHandler(this);
	IConveneEvent conveneEvent = new ConveneEventHandler(this);
	private IGuildEvent.GuildKickEvent guildKickEvent = new GuildKickHandler(this);
	/**
	 * These listeners are attached to views in onCreateView; one instance is shared by many views,
	 * so each must tell the views apart itself, as onViewClick does by id.
	 */
	View.OnClickListener clickListener = new InputClickListener(this);
	TextWatcher textWatcher = new InputTextWatcher(this);
	private View.OnTouchListener listTouchListener = new MessageListTouchListener(this);
	private View.OnTouchListener rootTouchListener = new RootTouchListener(this);
	private View.OnClickListener toolbarClickListener = new ToolbarClickListener(this);
	private View.OnClickListener topClickListener = new TopClickListener(this);

	/**
	 * Takes no arguments; everything the fragment needs is read from ServiceLocator in onCreate.
	 */
	public static ChannelChattingFragment newInstance() {
		ChannelChattingFragment fragment = new ChannelChattingFragment();
		return fragment;
	}

	/**
	 * The static accessors and pass-through methods below expose private fields and private
	 * actions to code outside the class, which holds the fragment but not its fields.
	 */
	public static int getMicMode(ChannelChattingFragment fragment) {
		return fragment.micMode;
	}

	public static Map getMicUserMap(ChannelChattingFragment fragment) {
		return fragment.micUserMap;
	}

	public static Handler getHandler(ChannelChattingFragment fragment) {
		return fragment.handler;
	}

	public static SummerProgress getMicProgress(ChannelChattingFragment fragment) {
		return fragment.micProgress;
	}

	public static void updateSpeakingIconOf(ChannelChattingFragment fragment) {
		fragment.updateSpeakingIcon();
	}

	public static long getLastSwitchTime(ChannelChattingFragment fragment) {
		return fragment.lastSwitchTime;
	}

	public static PresentAnimator getEffectAnimHelper(ChannelChattingFragment fragment) {
		return fragment.effectAnimHelper;
	}

	public static PresentEffectHost getPresentListener(ChannelChattingFragment fragment) {
		return fragment.presentListener;
	}

	public static PresentAnimator getPresentAnimHelper(ChannelChattingFragment fragment) {
		return fragment.presentAnimHelper;
	}

	public static PresentHistoryHelper getPresentHelper(ChannelChattingFragment fragment) {
		return fragment.presentHelper;
	}

	public static PresentAnimator getGiftAnimHelper(ChannelChattingFragment fragment) {
		return fragment.giftAnimHelper;
	}

	public static void setMicStatusOffOf(ChannelChattingFragment fragment) {
		fragment.setMicStatusOff();
	}

	public static void setMicStatusOnOf(ChannelChattingFragment fragment) {
		fragment.setMicStatusOn();
	}

	public static void updateMuteIconOf(ChannelChattingFragment fragment) {
		fragment.updateMuteIcon();
	}

	public static void refreshConveneStatusOf(ChannelChattingFragment fragment) {
		fragment.refreshConveneStatus();
	}

	public static ViewGroup getConveneLayout(ChannelChattingFragment fragment) {
		return fragment.conveneLayout;
	}

	public static TextView getConveneText(ChannelChattingFragment fragment) {
		return fragment.conveneText;
	}

	public static boolean isInputBarVisibleOf(ChannelChattingFragment fragment) {
		return fragment.isInputBarVisible();
	}

	public static void hideInputPanelOf(ChannelChattingFragment fragment) {
		fragment.hideInputPanel();
	}

	public static CheckBox getPluginCheck(ChannelChattingFragment fragment) {
		return fragment.pluginCheck;
	}

	public static void setAdjustResizeOf(ChannelChattingFragment fragment) {
		fragment.setAdjustResize();
	}

	public static void setAdjustPanOf(ChannelChattingFragment fragment) {
		fragment.setAdjustPan();
	}

	/**
	 * Returns the value it assigned, so a caller can use it the way it would use a Java assignment
	 * expression.
	 */
	public static long setLastSwitchTime(ChannelChattingFragment fragment, long lastSwitchTime) {
		fragment.lastSwitchTime = lastSwitchTime;
		return lastSwitchTime;
	}

	public static Dialog setPendingDialog(ChannelChattingFragment fragment, Dialog pendingDialog) {
		fragment.pendingDialog = pendingDialog;
		return pendingDialog;
	}

	public static MessageAdapter getMessageAdapter(ChannelChattingFragment fragment) {
		return fragment.messageAdapter;
	}

	public static void updateConveneViewOf(ChannelChattingFragment fragment, int enabled, int num) {
		fragment.updateConveneView(enabled, num);
	}

	public static void showMemberInfoOf(ChannelChattingFragment fragment, int micIndex, MicUser micUserInfo) {
		fragment.showMemberInfo(micIndex, micUserInfo);
	}

	public static void updateMusicInfoOf(ChannelChattingFragment fragment, PlayingMusic music) {
		fragment.updateMusicInfo(music);
	}

	public static void modifyPasswordOf(ChannelChattingFragment fragment, String password) {
		fragment.modifyPassword(password);
	}

	public static boolean setMicOperable(ChannelChattingFragment fragment, boolean micOperable) {
		fragment.micOperable = micOperable;
		return micOperable;
	}

	public static FrameLayout getEmojiPanel(ChannelChattingFragment fragment) {
		return fragment.emojiPanel;
	}

	public static Button getSendButton(ChannelChattingFragment fragment) {
		return fragment.sendButton;
	}

	public static View getSendView(ChannelChattingFragment fragment) {
		return fragment.sendView;
	}

	public static PopupWindow getMicListPopup(ChannelChattingFragment fragment) {
		return fragment.micListPopup;
	}

	public static MemberOperationHelper getMemberDialogHelper(ChannelChattingFragment fragment) {
		return fragment.memberDialogHelper;
	}

	public static void hideInputBarOf(ChannelChattingFragment fragment) {
		fragment.hideInputBar();
	}

	public static PopupWindow getPagerPopup(ChannelChattingFragment fragment) {
		return fragment.pagerPopup;
	}

	public static void updatePagerIndicatorOf(ChannelChattingFragment fragment) {
		fragment.updatePagerIndicator();
	}

	public static RelativeLayout getCollectLayout(ChannelChattingFragment fragment) {
		return fragment.collectLayout;
	}

	public static ImageView getCollectIcon(ChannelChattingFragment fragment) {
		return fragment.collectIcon;
	}

	public static ListView getMessageList(ChannelChattingFragment fragment) {
		return fragment.messageList;
	}

	public static int setSelectedPage(ChannelChattingFragment fragment, int selectedPage) {
		fragment.selectedPage = selectedPage;
		return selectedPage;
	}

	/**
	 * paused is a field inherited from BaseFragment.
	 */
	public static boolean isPausedOf(ChannelChattingFragment fragment) {
		return fragment.paused;
	}

	public static ViewGroup getRootView(ChannelChattingFragment fragment) {
		return fragment.rootView;
	}

	public static ChannelInfo getChannelInfo(ChannelChattingFragment fragment) {
		return fragment.channelInfo;
	}

	public static void updateChannelNameOf(ChannelChattingFragment fragment) {
		fragment.updateChannelName();
	}

	public static String getLogTag() {
		return TAG;
	}

	public static void updatePasswordIconOf(ChannelChattingFragment fragment) {
		fragment.updatePasswordIcon();
	}

	public static Context getContextOf(ChannelChattingFragment fragment) {
		return fragment.context;
	}

	public static SimpleDraweeView getChannelIcon(ChannelChattingFragment fragment) {
		return fragment.channelIcon;
	}

	public static boolean isMicOperable(ChannelChattingFragment fragment) {
		return fragment.micOperable;
	}

	public static void refreshMicListOf(ChannelChattingFragment fragment) {
		fragment.refreshMicList();
	}

	public static void updateCollectButtonsOf(ChannelChattingFragment fragment) {
		fragment.updateCollectButtons();
	}

	public static int getChannelId(ChannelChattingFragment fragment) {
		return fragment.channelId;
	}

	public static PresentAnimHost getPresentAnimHost(ChannelChattingFragment fragment) {
		return fragment.presentAnimHost;
	}

	public static Queue getLevelUpQueue(ChannelChattingFragment fragment) {
		return fragment.levelUpQueue;
	}

	public static boolean isLevelUpShowing(ChannelChattingFragment fragment) {
		return fragment.levelUpShowing;
	}

	/**
	 * Always returns true after raising the flag.
	 */
	public static boolean markLevelUpShowing(ChannelChattingFragment fragment) {
		fragment.levelUpShowing = true;
		return true;
	}

	public static LinearLayout getLevelUpContainer(ChannelChattingFragment fragment) {
		return fragment.levelUpContainer;
	}

	public static LottieAnimationView getLevelAnimView(ChannelChattingFragment fragment) {
		return fragment.levelAnimView;
	}

	public static RelativeLayout getLevelUpContainerRoot(ChannelChattingFragment fragment) {
		return fragment.levelUpContainerRoot;
	}

	/**
	 * The callback receives this fragment, so the dialog's result can reach back into the screen.
	 */
	public static void showChannelDialog(ChannelChattingFragment fragment) {
		ChannelDialogHelper.showDialog(fragment.getActivity(), fragment.getChildFragmentManager(),
				new ChannelDialogCallback(fragment));
	}

	public static void updateRichMembersOf(ChannelChattingFragment fragment) {
		fragment.updateRichMembers();
	}

	public static MicViewController getMicManager(ChannelChattingFragment fragment) {
		return fragment.micManager;
	}

	public static TextView getMemberCountText(ChannelChattingFragment fragment) {
		return fragment.memberCountText;
	}

	/**
	 * Keeps the context for later resource and toast calls, and registers this fragment as the
	 * activity's ChannelListener only when the host is a ChannelChattingActivity.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
		if (context instanceof ChannelChattingActivity) {
			((ChannelChattingActivity) getActivity()).setChannelListener(this);
		}
		// The input method manager is cached here; showKeyboard and hideKeyboard depend on it.
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Loads the channel state before any view exists; onCreateView reads channelInfo and micMode,
	 * which are set here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Clears keep-screen-on on the host window whenever this screen is created.
		getActivityAs(BaseActivity.class).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Resets the shared pending flag to false if it was set.
		if (ChannelStateStore.getInstance().pendingFlag.get()) {
			ChannelStateStore.getInstance().pendingFlag.set(false);
		}
		channelId = ServiceLocator.getChannelManager().getCurrentChannelId();
		// A current channel id of 0 means there is no room to show, so the else branch finishes
		// the activity.
		if (channelId != 0) {
			channelInfo = ServiceLocator.getChannelManager().getChannelInfo(channelId);
			Log.d(TAG, "onCreate channelInfo=" + channelInfo.toString());
			List<LocalGame> localGames = ServiceLocator.getGameManager().getLocalGames();
			// The local games are converted once into appEntries; the game pager popup shows that
			// list later.
			if (!ListUtils.isEmpty(localGames)) {
				appEntries = LocalGameConverter.toAppEntries(getActivity()
						.getPackageManager(), localGames);
			}
			myAccount = ServiceLocator.getAccountManager().getMyAccount();
			micMode = ChannelHelper.getMicMode();
			// Seeding lastMicMode with the same value means the first config change only clears
			// micUserMap if the mode actually differs.
			lastMicMode = micMode;

		} else {
			Log.i(TAG, "channel id = " + channelId + ",finish activity");
			channelInfo = ServiceLocator.getChannelManager().getChannelInfo(channelId);
			finishActivity();
		}
	}

	/**
	 * Inflates the layout, binds every view, attaches the shared listeners and builds the
	 * adapters, helpers and animators; it draws no channel data, because onResume paints that.
	 */
	@Override
	public @Nullable
	View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(2131427668, container, false);
		rootView = (ViewGroup) view;
		view.setOnTouchListener(rootTouchListener);
		// On Lollipop and later, a top padding equal to the status bar height pushes the content
		// below the status bar.
		if (SystemUtils.hasLollipop()) {
			view.setPadding(0, StatusBarHelper.getStatusBarHeight(getActivity()), 0, 0);
		}
		micProgress = (SummerProgress) view.findViewById(2131296789);
		micStatusText = (TextView) view.findViewById(2131296578);
		micStatusIcon = (ImageView) view.findViewById(2131296576);
		backButton = (ImageButton) view.findViewById(2131296564);
		quitButton = (ImageButton) view.findViewById(2131296565);
		backButton.setOnClickListener(topClickListener);
		quitButton.setOnClickListener(topClickListener);
		RelativeLayout infolayout = (RelativeLayout) view.findViewById(2131296555);
		infolayout.setOnClickListener(topClickListener);
		channelIcon = (SimpleDraweeView) view.findViewById(2131296554);
		channelNameText = (TextView) view.findViewById(2131298816);
		micModeSubText = (TextView) view.findViewById(2131298815);
		// On screens that are not wide, the mode subtitle gets a maximum width so it cannot crowd
		// the top bar.
		if (!ToastUtil.isWideScreen(context)) {
			micModeSubText.setMaxWidth(context.getResources().getDimensionPixelOffset(2131165851));
		}
		channelTopText = (TextView) view.findViewById(2131297062);
		channelTopText.setText(2131626497);
		collectLayout = (RelativeLayout) view.findViewById(2131296987);
		collectLayout.setVisibility(View.VISIBLE);
		collectIcon = (ImageView) view.findViewById(2131296574);
		collectLayout.setOnClickListener(topClickListener);
        shareLayout = (RelativeLayout) view.findViewById(2131296525);
		shareLayout.setVisibility(View.VISIBLE);
		shareLayout.setOnClickListener(topClickListener);
        richContainer = view.findViewById(2131298762);
        richItemViews = new View[3];
        richAvatars = new SimpleDraweeView[3];
        richNames = new TextView[3];
        richItemViews[0] = view.findViewById(2131297240);
		richAvatars[0] = (SimpleDraweeView) view.findViewById(2131297242);
		richAvatars[0].setOnClickListener(topClickListener);
		richNames[0] = (TextView) view.findViewById(2131297241);
        richItemViews[1] = view.findViewById(2131298865);
		richAvatars[1] = (SimpleDraweeView) view.findViewById(2131298867);
		richAvatars[1].setOnClickListener(topClickListener);
		richNames[1] = (TextView) view.findViewById(2131298866);
        richItemViews[2] = view.findViewById(2131299154);
		richAvatars[2] = (SimpleDraweeView) view.findViewById(2131299156);
		richAvatars[2].setOnClickListener(topClickListener);
		richNames[2] = (TextView) view.findViewById(2131299155);
		richLayout = (RelativeLayout) view.findViewById(2131298814);
		memberCountText = (TextView) view.findViewById(2131298813);
		richLayout.setOnClickListener(topClickListener);
		presentAnimHost = new PresentAnimHost(rootView);
        displayIdText = (TextView) view.findViewById(2131296556);
		// Channel types 1 and 4 hide the display id and make seat operations depend on admin
		// rights; every other type shows the formatted display id with its own click listener.
		if (channelInfo.channelType == 1 || channelInfo.channelType == 4) {
			micOperable = ChannelHelper.isAdmin();
			displayIdText.setVisibility(View.GONE);
		} else {
			displayIdText.setVisibility(View.VISIBLE);
			displayIdText.setText(String.format(context.getString(2131624099), channelInfo.displayId));
			displayIdText.setOnClickListener(new DisplayIdClickListener(this));
		}
		hasPasswordIcon = (ImageView) view.findViewById(2131296649);
		modeLayout = (LinearLayout) view.findViewById(2131296931);
		modeSwitchText = (TextView) view.findViewById(2131296539);
		// Sets the initial switch label from the mode read in onCreate; updateModeText rewrites it
		// later.
		if (micMode == 1) {
			modeSwitchText.setText(getString(2131624172));
		} else {
			modeSwitchText.setText(getString(2131624174));
		}
		modeLayout.setOnClickListener(new ModeLayoutClickListener(this));

		// Only admins see the mode switch; updateCollectButtons applies the same rule again on
		// every resume.
		if (ChannelHelper.isAdmin()) {
			modeLayout.setVisibility(View.VISIBLE);
		} else {
			modeLayout.setVisibility(View.GONE);
		}
        musicIcon = (SimpleDraweeView) view.findViewById(2131296560);
		LinearLayout musicLayout = (LinearLayout) view.findViewById(2131296561);
		musicLayout.setOnClickListener(new MusicLayoutClickListener(this));
		// Five columns, so the five mic seats fill one row; getMicViewByUid depends on this
		// manager to find seat views by position.
		gridLayoutManager = new GridLayoutManager(context, 5);
		micGrid = (RecyclerView) view.findViewById(2131296654);
		micGrid.setLayoutManager(gridLayoutManager);
        footerLayout = (RelativeLayout) view.findViewById(2131296653);
        if(!ToastUtil.isWideScreen(getContext())){
            footerLayout.setPadding(0,0,0,0);
        }
		micAdapter = new MicAdapter();
		micAdapter.itemClickListener = new MicItemClickListener(this);
		micGrid.setAdapter(micAdapter);
		// The free-mode list gets its own five-column manager; a RecyclerView layout manager
		// cannot be shared between two RecyclerViews.
		GridLayoutManager micLayoutManager = new GridLayoutManager(context, 5);
		micRecycler = (RecyclerView) view.findViewById(2131296629);
		micRecycler.setLayoutManager(micLayoutManager);
		memberAdapter = new FreeMicAdapter();
		micRecycler.setAdapter(memberAdapter);

		micManager = new MicViewController(context, rootView);
		micManager.callback = new MicViewControllerCallback(this);

		messageList = (ListView) view.findViewById(2131296640);
		// In TRANSCRIPT_MODE_NORMAL the list scrolls to new items only while the last item is
		// already visible, so reading older messages is not interrupted.
		messageList.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
		messageList.setOnTouchListener(listTouchListener);
		messageList.setOverscrollHeader(null);
		messageList.setOverscrollFooter(null);
		messageList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		ListView listView = messageList;
		if (footerView == null) {
			footerView = View.inflate(context, 2131427454, null);
		}
		// The footer is added as not selectable, and only when it is first inflated.
		listView.addFooterView(footerView, null, false);
		messageAdapter = new MessageAdapter(getActivityAs(BaseActivity.class), myAccount);
		messageAdapter.listener = new MessageAdapterListener(this);
		messageList.setAdapter(messageAdapter);
		titleText=(TextView) rootView.findViewById(2131299805);
		overlayView=rootView.findViewById(2131296704);
		titleText.setTextColor(getResources().getColor(2131099789));
		overlayView.setOnClickListener(new OverlayClickListener(this));
		if (showOverlay) {
			overlayView.setVisibility(View.VISIBLE);
		} else {
			overlayView.setVisibility(View.GONE);
		}
		messageList.setOnScrollListener(new MessageScrollListener(this));
		// Jumps to the end of the list; onResume fills the adapter and scrolls again.
		messageList.setSelection(messageAdapter.getCount() - 1);
		conveneLayout = (ViewGroup) view.findViewById(2131299272);
		conveneText = (TextView) view.findViewById(2131299274);
		// The convene banner starts hidden; onViewCreated and refreshConveneStatus decide whether
		// it shows.
		conveneLayout.setVisibility(View.GONE);
		conveneLayout.setOnClickListener(new ConveneClickListener(this));
		bottomBar = (LinearLayout) view.findViewById(2131296536);
		ImageView gameIcon = (ImageView) view.findViewById(2131296548);
		ImageView photoIcon = (ImageView) view.findViewById(2131296559);
		ImageView updateIcon = (ImageView) view.findViewById(2131296544);
		ImageView peopleIcon = (ImageView) view.findViewById(2131296551);
		micOnIcon = (ImageView) view.findViewById(2131296552);
		micOffIcon = (ImageView) view.findViewById(2131296553);
		speakingIcon = (ImageView) view.findViewById(2131296550);
		gameIcon.setOnClickListener(toolbarClickListener);
		photoIcon.setOnClickListener(toolbarClickListener);
		updateIcon.setOnClickListener(toolbarClickListener);
		peopleIcon.setOnClickListener(toolbarClickListener);
		micOnIcon.setOnClickListener(toolbarClickListener);
		micOffIcon.setOnClickListener(toolbarClickListener);
		speakingIcon.setOnClickListener(toolbarClickListener);
		inputBar = (LinearLayout) view.findViewById(2131296639);
		inputEdit = (ChattingEditText) view.findViewById(2131296618);
		inputEdit.addTextChangedListener(textWatcher);
		inputEdit.setOnClickListener(clickListener);
		sendButton = (Button) view.findViewById(2131296557);
		sendButton.setOnClickListener(clickListener);
		sendView = view.findViewById(2131296558);
		// Send stays disabled until the text watcher enables it.
		sendView.setEnabled(false);
		sendView.setOnClickListener(clickListener);
		emojiCheck = (CheckBox) view.findViewById(2131296540);
		emojiCheck.setOnClickListener(clickListener);
		emojiButton = view.findViewById(2131296541);
		emojiButton.setOnClickListener(clickListener);
		pluginCheck = (CheckBox) view.findViewById(2131296546);
		pluginCheck.setOnClickListener(clickListener);
		pluginButton = view.findViewById(2131296547);
		pluginButton.setOnClickListener(clickListener);

		emojiPanel = (FrameLayout) view.findViewById(2131296542);
		// The emoji panel helper is sized from getEmojiPanelHeight, which at this point still sees
		// keyboardHeight 0.
		emojiHelper = new EmojiPanelHelper(context, inputEdit, getEmojiPanelHeight());
		emojiHelper.footerHeight = getResources().getDimensionPixelOffset(2131165330);
		emojiPanel.addView(emojiHelper.panelView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

        levelUpContainerRoot =(RelativeLayout) view.findViewById(2131298235);
		levelUpContainer =  (LinearLayout) view.findViewById(2131299414);
        levelUpTitle =(TextView) view.findViewById(2131298237);
        levelUpAvatar = (SimpleDraweeView) view.findViewById(2131298238);
        charmLevelView = (CharmLevel) view.findViewById(2131298234);
        richLevelView=(RichLevel) view.findViewById(2131298236);
        levelNameText = (TextView) view.findViewById(2131298239);
		levelAnimView = (LottieAnimationView) view.findViewById(2131298233);
		// The level-up animation and its container start stopped and hidden; showNextLevelUp fills
		// and plays them.
		levelAnimView.cancelAnimation();
		charmLevelView.setViewType(1);
        richLevelView.setViewType(1);
        levelUpContainerRoot.setVisibility(View.GONE);
		dialogHelper = new ChannelPanelHelper(this, view);
		ReceiveHistoryView receiveHistoryView = (ReceiveHistoryView) view.findViewById(2131299693);
		receiveHistoryView.setNameTextColor("#FF1ED282");
		presentAnimHelper = new PresentAnimator(this, view);
		effectAnimHelper = new PresentAnimator(this, view);
		presentHelper = new PresentHistoryHelper(this,receiveHistoryView, channelId);
		giftAnimHelper = new PresentAnimator(this, view);
		// This fragment also serves as the present effect host, reached through
		// getPresentListener.
		presentListener = this;
		presentHelper.callback = new PresentHistoryCallback(this);

		floatLayerLayout = (RelativeLayout)rootView.findViewById(2131298773);
		floatLayerImage = (SimpleDraweeView)rootView.findViewById(2131297363);
		return view;
	}

	/**
	 * Runs the one-shot game download check once the view exists and clears its flag so it does
	 * not repeat, then restores the convene banner if the manager already has convene info.
	 */
	@Override
	public void onViewCreated(View root, Bundle savedInstanceState) {
		super.onViewCreated(root, savedInstanceState);
		if (ServiceLocator.getGameDownloadManager().getNeedCheckGameDownload()) {
			ChannelHelper.checkGameDownload(getActivityAs(BaseActivity.class));
			ServiceLocator.getGameDownloadManager().setNeedCheckGameDownload(false);
		}
		ConveneInfo conveneInfo = ServiceLocator.getChannelManager().getCurrentChannelConveneInfo();
		if (conveneInfo != null) {
			updateConveneView(conveneInfo.conveneStatus, conveneInfo.responseCount);
		}
	}

	/**
	 * Registers every handler field with this fragment as the source, so
	 * EventCenter.removeSource(this) drops all of them together.
	 */
	@Override
	public final void addEvents() {
		super.addEvents();
		EventCenter.addHandlerWithSource(this, messageEvent);
		EventCenter.addHandlerWithSource(this, channelEvent);
		EventCenter.addHandlerWithSource(this, permissionEvent);
        EventCenter.addHandlerWithSource(this, personalPermissionEvent);
		EventCenter.addHandlerWithSource(this, userEvent);
		EventCenter.addHandlerWithSource(this, micEvent);

        EventCenter.addHandlerWithSource(this, configChangeEvent);
		EventCenter.addHandlerWithSource(this, deviceEvent);
		EventCenter.addHandlerWithSource(this, voiceRoomSdkEvent);
		EventCenter.addHandlerWithSource(this, musicStatusEvent);
		EventCenter.addHandlerWithSource(this, conveneEvent);
		EventCenter.addHandlerWithSource(this, guildKickEvent);
		EventCenter.addHandlerWithSource(this, enterMsgEvent);
		EventCenter.addHandlerWithSource(this, memberListEvent);
		EventCenter.addHandlerWithSource(this, conveneInfoEvent);
		EventCenter.addHandlerWithSource(this, serverStateEvent);
		EventCenter.addHandlerWithSource(this, presentEvent);
        EventCenter.addHandlerWithSource(this, freeModeMicEvent);
        EventCenter.addHandlerWithSource(this, floatLayerEvent);
        EventCenter.addHandlerWithSource(this, userAdminEvent);
        EventCenter.addHandlerWithSource(this, ladderUpgradeEvent);
        EventCenter.addHandlerWithSource(this, levelUpEvent);
        EventCenter.addHandlerWithSource(this, warningEvent);

		// This handler is created anew on each call rather than held in a field.
		EventCenter.addHandlerWithSource(this, new ChannelExtraEventHandler(this));
	}

	/**
	 * Always answers true.
	 */
	@Override
	public final boolean willRemoveEventSourceOnPause() {
		return true;
	}

	/**
	 * Decides whether this resume should repaint, then redraws the whole screen from the channel
	 * manager and applies the follow-lock prompts and the float layer.
	 */
	@Override
	public void onResume() {
		super.onResume();
		boolean shouldRefresh = false;
		// A type 1 channel while my guild id is 0 finishes the activity and skips all refreshing.
		if (channelInfo.getChannelType() == 1 && ServiceLocator.getGuildManager().getMyGuildId() == 0) {
			Log.d(TAG, "kicked out of guild");
			finishActivity();
			return;
		} else {
			// The first resume always repaints; onCreate has already loaded the state.
			if (firstResume) {
				shouldRefresh = true;
				firstResume = false;
			} else {
				int currentChannelId = ServiceLocator.getChannelManager().getCurrentChannelId();
				Log.d(TAG, "refreshRoom lastId=" + channelId + ",currentId=" + currentChannelId);
				// Later resumes re-read the mic mode and reset lastMicMode, so a mode change made
				// while paused is not treated as a change here.
				micMode = ChannelHelper.getMicMode();
                lastMicMode = micMode;
				// Mode 3 leaves for the entertainment screen instead of repainting.
				if (micMode == 3) {
					shouldRefresh = false;
					toEntertainmentMode();
					Log.d(TAG, "refreshRoom shouldRefresh=" + shouldRefresh);
				} else if (currentChannelId > 0 && channelId != currentChannelId) {
					EventCenter.removeSource(this);
					finishActivity();
					IntentRouter.toChannel(context, currentChannelId);
					shouldRefresh = false;
					Log.d(TAG, "refreshRoom shouldRefresh=" + shouldRefresh);
				} else if (currentChannelId <= 0) {
					shouldRefresh = false;
					Log.d(TAG, "refreshRoom shouldRefresh=" + shouldRefresh);
					finishActivity();
				} else {
					shouldRefresh = true;
					channelInfo = ServiceLocator.getChannelManager().getChannelInfo(currentChannelId);
					Log.d(TAG, "refreshRoom shouldRefresh=" + shouldRefresh +" channelInfo=" + channelInfo.toString());
				}
			}
			// Every path except first resume and same room returns here, so nothing below runs for
			// a screen that is leaving.
			if (!shouldRefresh) {
				return;
			}
			updateChannelName();
			ServiceLocator.getImageManager().loadChannelIcon(context, channelInfo, channelIcon);
			updatePasswordIcon();
			updateRichMembers();
			updateMusicInfo(ServiceLocator.getMusicManager().getSvrPlayingMusic());
			updateMuteIcon();
			updateModeText(micMode);
			refreshMicList();
			micManager.resume();
			presentAnimHost.refresh();
			updateCollectButtons();
			refreshConveneStatus();

			// The mic status label follows whether the voice SDK room has been joined.
			if (ServiceLocator.getChannelManager().hasJoinSdkRoom()) {
				setMicStatusOn();
			} else {
				setMicStatusOff();
			}
			memberCountText.setText(ServiceLocator.getChannelManager()
					.getCurrentChannelMemberCount() + "");
			List<ChannelMessage> msgList = ServiceLocator.getChannelManager().getShowChannelMessageHistory(channelId);
			messageAdapter.setMessages(msgList);
			messageAdapter.notifyDataSetChanged();
			// Scrolls to getCount(), one past the last message, which lands the list at its end.
			messageList.setSelection(messageAdapter.getCount());

			boolean enableChannelLock = FeatureFlags.isChannelLockEnabled();
			boolean isChannelLocked = ServiceLocator.getFollowManager().getMyFollowChannelStatus();
			// With the channel lock feature on, an unlocked user gets the confirm dialog and a
			// locked user gets the follow prompt; each is built once and then kept.
			if (enableChannelLock) {
				if (!isChannelLocked) {
					if (followConfirm == null) {
						followConfirm = AlertDialogBuilder
								.create(getActivity(), null,
										getString(2131624132))
								.setPositiveButton(getString(2131624585),
										new FollowConfirmPositiveListener(this))
								.setNegativeButton(getString(2131624618),
										new FollowConfirmNegativeListener(this));
						followConfirm.show();
					}
				} else {
					if (followPrompt == null) {
						followPrompt = AlertDialogBuilder.createFollowPrompt(getActivity(), new FollowPromptListener(this));
						followPrompt.show();
					}
				}
			}
			dialogHelper.contentPanel.stateView.reset();
			handler.postDelayed(new ResumeRunnable(this), 500);
			presentHelper.refresh();

			updateFloatLayer(ServiceLocator.getFloatLayerManager().getActivityConfig(1));
			// The level-ups the room told on entering, now that this screen hears them.
			ServiceLocator.getChannelManager().tellLevelUps();
		}
	}

	/**
	 * Closes the input panel and clears focus so the keyboard does not stay up over the next
	 * screen, and pauses the mic view controller to match micManager.resume() in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		hideInputPanel();
		inputEdit.clearFocus();
		micManager.pause();
	}

	/**
	 * Dismisses the popups and dialogs this fragment opened, and releases the three present
	 * animators so that they stop working on a view that is going away.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (pagerPopup != null) {
            pagerPopup.dismiss();
        }
		if (micListPopup != null) {
			micListPopup.dismiss();
		}
		// The activity may have saved its state already (a rotation): the sheets come back then.
		if (micOperateDialog != null) {
			micOperateDialog.dismissAllowingStateLoss();
		}
		if (memberInfoDialog != null) {
			memberInfoDialog.dismissAllowingStateLoss();
		}
		if (pendingDialog != null) {
			pendingDialog.dismiss();
		}
		if (presentAnimHelper != null) {
			presentAnimHelper.release();
		}
		if (effectAnimHelper != null) {
			effectAnimHelper.release();
		}
		if (giftAnimHelper != null) {
			giftAnimHelper.release();
		}
	}

	/**
	 * enabled > 0 shows the banner with num filled into the template; 0 or less hides it. The null
	 * check covers calls made before onCreateView.
	 */
	private void updateConveneView(int enabled, int num) {
		if (conveneLayout != null) {
			if (enabled > 0) {
				conveneLayout.setVisibility(View.VISIBLE);
				conveneText.setText(getString(2131624306, num));
			} else {
				conveneLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Drops all event handlers before switching, so this fragment hears nothing after the handoff;
	 * the cast requires the host to be ChannelChattingActivity.
	 */
	private void toEntertainmentMode() {
		EventCenter.removeSource(this);
		ToastUtil.showLongToast(context, getString(2131624088));
		((ChannelChattingActivity) getActivity()).toChannelEntertainment();
	}

	/**
	 * setMicStatusOff and setMicStatusOn swap the label text and color, and show the status icon
	 * only in the on state.
	 */
	private void setMicStatusOff() {
		micStatusText.setText(getString(2131624007));
		micStatusText.setTextColor(context.getResources().getColor(
				2131099727));
		micStatusIcon.setVisibility(View.GONE);
	}

	private void setMicStatusOn() {
		micStatusText.setText(getString(2131624006));
		micStatusText.setTextColor(context.getResources().getColor(
				2131099726));
		micStatusIcon.setVisibility(View.VISIBLE);
	}

	/**
	 * Unlike updateConveneView, this asks the manager whether the convene time is still running,
	 * starts its check task, and shows the manager's response count.
	 */
	private void refreshConveneStatus() {
		if (ServiceLocator.getChannelManager().checkCurrentInConveneTime()) {
			ServiceLocator.getChannelManager().startConveneCheckTask();
			conveneLayout.setVisibility(View.VISIBLE);
			int acceptedCount = ServiceLocator.getChannelManager()
					.getCurrentChannelConveneResponseCount();
			conveneText.setText(getString(2131624306, acceptedCount));
		} else {
			conveneLayout.setVisibility(View.GONE);
		}
	}

	// 获取表情键盘高度
	private int getEmojiPanelHeight() {
		// Picks one of two dimensions depending on whether a keyboard height has been measured
		// yet.
		int heightId = keyboardHeight > 0 ? 2131165331 : 2131165332;
		return getResources().getDimensionPixelOffset(heightId);
	}

	// 显示键盘
	private void showKeyboard() {
		// The soft input mode is set before the keyboard is forced open; a runnable follows after
		// 200 ms, once the keyboard has had time to appear.
		setAdjustResize();
		inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
		handler.postDelayed(new KeyboardShownRunnable(this), 200);
	}

	// 隐藏键盘
	private void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}

	/**
	 * Sets SOFT_INPUT_ADJUST_NOTHING, so the keyboard neither resizes nor pans the window;
	 * showKeyboard and onEmojiToggled call it before opening the keyboard or the emoji panel.
	 */
	public final void setAdjustResize() {
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
	}

	/**
	 * Reloads the animated drawable and then reads it back; the cast only holds while that
	 * resource is an AnimationDrawable. When off the mic the animation stops and a static image
	 * replaces it.
	 */
	private void updateSpeakingIcon() {
		speakingIcon.setImageResource(2131230820);
		speakingAnim = (AnimationDrawable) speakingIcon.getDrawable();
		if (ChannelHelper.isOnMic()) {
			speakingAnim.start();
		} else {
			speakingAnim.stop();
			speakingIcon.setImageResource(2131231583);
		}
	}

	/**
	 * Hides all three slots and then shows one per member, up to three. For example, four members
	 * on a narrow screen show only slots 0 and 1. An empty or null list hides the whole rich area.
	 */
	private void updateRichMembers() {
		List<RichMember> memberList = ServiceLocator.getChannelManager()
				.getCurrentChannelRichMemberList();
		if (!ListUtils.isEmpty(memberList)) {
			Log.i(logTag, memberList.toString());
			Log.i(logTag, "memberList size = " + memberList.size());
			richLayout.setVisibility(View.VISIBLE);
			richContainer.setVisibility(View.VISIBLE);
			for (int i = 0; i < 3; i++) {
				richItemViews[i].setVisibility(View.GONE);
			}
			for (int i = 0; i < memberList.size(); i++) {
				if (i > 2) {
					break;
				}
				// 第三位只在宽屏上显示
				if (i == 2 && !ToastUtil.isWideScreen(getContext())) {
					break;
				}
				richItemViews[i].setVisibility(View.VISIBLE);
				RichMember richMember = memberList.get(i);
				// A null entry keeps its slot visible but leaves the previous avatar and name in
				// place.
				if (richMember != null) {
					ServiceLocator.getImageManager().loadSmallIcon(context, richMember.account,
							richAvatars[i]);
					richNames[i].setText(ChannelHelper.formatRichValue(richMember.richValue));
				}
			}
		} else {
			richContainer.setVisibility(View.GONE);
			richLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Names of up to 5 characters are shown whole; a longer one such as "ABCDEFG" becomes
	 * "ABCDE…". The count is in UTF-16 units.
	 */
	private void updateChannelName() {
		if (StringUtils.isEmpty(channelInfo.getChannelName())
				|| channelInfo.getChannelName().length() <= 5) {
			channelNameText.setText(channelInfo.getChannelName());
		} else {
			channelNameText.setText(channelInfo.getChannelName().substring(0, 5) + "…");
		}
	}


	/**
	 * Replaces any open member sheet with a new one for this user; the action listener gets the
	 * user and the seat index so later actions know which seat they target.
	 */
	public final void showMemberInfo(int micIndex, MicUser micUserInfo) {
        if (memberInfoDialog != null) {
            memberInfoDialog.dismiss();
        }
        if (memberDialogHelper == null) {
            memberDialogHelper = new MemberOperationHelper(getActivityAs(BaseActivity.class));
        }
        memberInfoDialog = ChannelMemberInfoDialogFragment.newInstance(micUserInfo.account);
        memberInfoDialog.actionListener = new MemberInfoActionListener(this, micUserInfo, micIndex);
        memberInfoDialog.show(getFragmentManager(), null);
    }

	// 隐藏弹框
	private void hideInputPanel() {
		// Does nothing unless the input bar is showing.
		if (isInputBarVisible()) {
			emojiPanel.setVisibility(View.GONE);
			bottomBar.setVisibility(View.INVISIBLE);
			pluginCheck.setChecked(false);
			hideKeyboard();
			setAdjustPan();
			// emojiCheck is read before it is cleared below: with the emoji panel open the bar is
			// hidden at once; otherwise hiding waits 200 ms while the keyboard closes.
			if (emojiCheck.isChecked()) {
				hideInputBar();
			}else {
				handler.postDelayed(new InputBarHideRunnable(this), 200);
			}
			emojiCheck.setChecked(false);
		}
	}

	/**
	 * Sets SOFT_INPUT_ADJUST_RESIZE, so the window resizes around the keyboard; hideInputPanel and
	 * onInputFocused use it.
	 */
	private void setAdjustPan() {
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	/**
	 * Offers two choices, with the first marked when micMode is 1 and the second marked otherwise;
	 * ChannelOptionSelectListener handles the pick.
	 */
	private void showChannelOptions() {
		List<DialogListItem> list = new ArrayList<DialogListItem>();
		boolean isVoiceDirection = micMode == 1;
		DialogListItem voice = new DialogListItem();
		voice.text = getString(2131624085);
		voice.selected = isVoiceDirection;
		DialogListItem free = new DialogListItem();
		free.text = getString(2131624143);
		free.selected = !isVoiceDirection;
		list.add(voice);
		list.add(free);
		getFragmentManager();
		TTListDialogFragment dialog = TTListDialogFragment.create(
				getActivity(), getString(2131624173),
				list);
		dialog.onItemSelectedListener = new ChannelOptionSelectListener(this, dialog);
		dialog.show(getFragmentManager(), null);
	}

	/**
	 * INVISIBLE rather than GONE, so the icon keeps its space in the top bar.
	 */
	private void updatePasswordIcon() {
		hasPasswordIcon.setVisibility(channelInfo.hasPassword ? View.VISIBLE
				: View.INVISIBLE);
	}

	private void updateMuteIcon() {
		Log.d(TAG, "getInitMuteTimeStart");
		if (ServiceLocator.getChannelManager().isMute()) {
			micOnIcon.setVisibility(View.GONE);
			micOffIcon.setVisibility(View.VISIBLE);
		} else {
			micOnIcon.setVisibility(View.VISIBLE);
			micOffIcon.setVisibility(View.GONE);
		}
		Log.d(TAG, "getInitMuteTimeEnd");
	}

	/**
	 * Shows a progress toast before the request; ModifyPasswordCallback receives the fragment
	 * twice along with the new password.
	 */
	public final void modifyPassword(String password) {
		ToastUtil.showProgress(context, null);
		ServiceLocator.getChannelManager().modifyChannelPassword(channelId,
				password, new ModifyPasswordCallback(this, this, password));
	}


	/**
	 * Reverses showInputBar: the toolbar returns and the input bar goes away.
	 */
	private void hideInputBar() {
		bottomBar.setVisibility(View.VISIBLE);
		inputBar.setVisibility(View.GONE);
	}

	/**
	 * Rebuilds one dot per pager page and highlights selectedPage. Exactly one page gets no dots,
	 * and so does zero pages, because the loop never runs; with 3 pages and selectedPage 1, the
	 * second dot is the selected one.
	 */
	private void updatePagerIndicator() {
		pagerIndicator.removeAllViews();
		int size = pagerAdapter.getCount();
		if (1 != size) {
			for (int i = 0; i < size; i++) {
				ImageView imageView = new ImageView(context);
				if (i == selectedPage) {
					imageView.setImageResource(2131232479);
				} else {
					imageView.setImageResource(2131232478);
				}
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));

				layoutParams.leftMargin = getDotMargin();
				layoutParams.rightMargin = getDotMargin();
				layoutParams.gravity = Gravity.CENTER;
				pagerIndicator.addView(imageView, layoutParams);
			}
		}
	}

	private int getDotMargin() {
		return getResources().getDimensionPixelOffset(
				2131165869);
	}

	private boolean isInputBarVisible() {
		return inputBar.getVisibility() == View.VISIBLE;
	}

	/**
	 * Opens the member sheet for the rich member at the tapped index, if that index exists. The
	 * seat index is the member's mic id when the member holds a seat, otherwise 0.
	 */
	private void showRichMemberInfo(int noble) {
		List<RichMember> list = ServiceLocator.getChannelManager()
				.getCurrentChannelRichMemberList();
		if (!ListUtils.isEmpty(list) && noble < list.size()) {
			RichMember member = list.get(noble);
			MicUser micUserInfo = new MicUser(member.uid, member.account, member.nickname);
			MicSpace micSpace = ServiceLocator.getChannelManager().getMicSpace(
					micUserInfo.account);
			int index = 0;
			if (micSpace != null) {
				index = micSpace.micId;
			}
			showMemberInfo(index, micUserInfo);
		}
	}

	/**
	 * The dialog cannot be cancelled by back or by an outside touch, so the user must pick a
	 * button.
	 */
	private void showLeaveConfirm() {
		String title = getString(2131626285);
		String content = getString(2131626286);
		SummerAlertDialogFragment dialog = SummerAlertDialogFragment
				.newInstance(getString(2131626305), title, content, false);
		dialog.negativeBtnText = getString(2131625491);
		dialog.setCancelable(false);
		dialog.canceledOnTouchOutside = false;
		dialog.positiveListener = new LeaveConfirmListener(this, dialog);
		dialog.show(getFragmentManager(), "");

	}

	/**
	 * Admins see the mode switch and share button but never the collect controls. Non-admins see
	 * collect controls only in type 1 channels, or in type 3 channels they did not create. There,
	 * an already collected channel hides collectLayout and shows collectIcon, and an uncollected
	 * one does the reverse.
	 */
	private void updateCollectButtons() {
		if (ChannelHelper.isAdmin()) {
			modeLayout.setVisibility(View.VISIBLE);
			shareLayout.setVisibility(View.VISIBLE);
		} else {
			modeLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.GONE);
		}

		Log.i(TAG, "channel hasCollected %b", channelInfo.hasCollected);
		if (!ChannelHelper.isAdmin()) {
			if ((channelInfo.channelType == 3 && !ServiceLocator.getChannelManager().isChannelCreator(
					ServiceLocator.getAccountManager().getMyUid()))
					|| channelInfo.channelType == 1) {
				if (channelInfo.hasCollected) {
					collectLayout.setVisibility(View.GONE);
					collectIcon.setVisibility(View.VISIBLE);
				} else {
					collectLayout.setVisibility(View.VISIBLE);
					collectIcon.setVisibility(View.GONE);
				}
			} else {
				collectLayout.setVisibility(View.GONE);
				collectIcon.setVisibility(View.GONE);
			}
		} else {
			collectLayout.setVisibility(View.GONE);
			collectIcon.setVisibility(View.GONE);
		}
	}


	/**
	 * Mode 1 copies the manager's current mic list into the seat adapter; any other mode shows
	 * micUserMap's values in insertion order. The speaking icon is refreshed either way.
	 */
	private void refreshMicList() {
		if (micMode == 1) {
			List micList = ServiceLocator.getChannelManager()
					.getCurrentChannelMicList();
			Log.d(TAG, "get channel micList=" + micList.toString());
			MicAdapter adapter = this.micAdapter;
			adapter.micList.clear();
			adapter.micList.addAll(micList);
			adapter.notifyDataSetChanged();
			micAdapter.notifyDataSetChanged();
		} else {
			memberAdapter.setUsers(micUserMap.values());
			memberAdapter.notifyDataSetChanged();
		}
		updateSpeakingIcon();
	}

	/**
	 * The music icon shows the player's avatar and spins only when music is non-null and playing;
	 * otherwise rotation stops and a placeholder is loaded with an empty account.
	 */
	private void updateMusicInfo(PlayingMusic music) {
		if (music != null && music.isPlaying) {
			Log.d(TAG, "play music account=" + music.account + ",music="
					+ music.musicName + ",isPlaying=" + music.isPlaying);
			ServiceLocator.getImageManager().loadSmallIcon(context, music.account, musicIcon);
			if (music.isPlaying) {
				ToastUtil.startRotate(musicIcon);
			} else {
				ToastUtil.stopRotate(musicIcon);
				ServiceLocator.getImageManager().loadSmallIcon(context, "", musicIcon, 2131232139);
			}
		} else {
			Log.d(TAG, "no user play music");
			ToastUtil.stopRotate(musicIcon);
			ServiceLocator.getImageManager().loadSmallIcon(context, "", musicIcon, 2131232139);
		}
	}

	/**
	 * Switches between the seat grid for mode 1 and the free list for mode 2 and updates both
	 * labels; any other value leaves the views as they are.
	 */
	private void updateModeText(int micMode) {
		if (micMode == 1) {
			micGrid.setVisibility(View.VISIBLE);
			micRecycler.setVisibility(View.GONE);
			micModeSubText.setText(2131624095);
			modeSwitchText.setText(2131624172);
		} else if (micMode == 2) {
			micGrid.setVisibility(View.GONE);
			micRecycler.setVisibility(View.VISIBLE);
			micModeSubText.setText(2131624097);
			modeSwitchText.setText(2131624174);
		}
	}

	// 返回键处理
	@Override
	public final void onBackPressed() {
		// Back closes the innermost open layer first: the emoji panel, then the plugin panel, then
		// the dialogHelper panel. Only when none is open does it ask to leave or finish directly,
		// as the feature flag decides.
		boolean leaveTipsEnabled = FeatureFlags.isLeaveTipsEnabled();
		if (emojiCheck.isChecked()) {
			emojiPanel.setVisibility(View.GONE);
			emojiCheck.setChecked(false);
			hideInputBar();
		} else if (pluginCheck.isChecked()) {
			pluginCheck.setChecked(false);
			hideInputBar();
		} else if (dialogHelper.isShowing()) {
			dialogHelper.hide();
		} else if (leaveTipsEnabled) {
			showLeaveConfirm();
		} else {
			finishActivity();
		}
	}


	/**
	 * showProgress and hideProgress pair start with VISIBLE and stop with GONE on the mic progress
	 * spinner.
	 */
	@Override
	public final void showProgress() {
		micProgress.start();
		micProgress.setVisibility(View.VISIBLE);
	}

	@Override
	public final void hideProgress() {
		micProgress.stop();
		micProgress.setVisibility(View.GONE);
	}

	@Override
	public final void sendMediaMessage(String filePath, int duration, String text,
			int mediaType) {
		dialogHelper.sendMediaMessage(filePath, duration, text, mediaType);
	}

    /**
     * Collects the first five seat adapter items by position, in the same order that
     * getMicViewByUid reads the grid's views.
     */
    private List<MicSpace> getMicUserList() {
        List<MicSpace> micList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            micList.add(micAdapter.getItem(i));
        }
        return micList;
    }

	/**
	 * Reads the views at grid positions 0 to 4 and the matching seats, then returns the view of
	 * the first seat whose user has this uid. It returns null when no seat holds the uid;
	 * findViewByPosition also gives null for positions that are not laid out.
	 */
	public final View getMicViewByUid(int uid) {
		List<View> views = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			views.add(gridLayoutManager.findViewByPosition(i));
		}
		List<MicSpace> micList = getMicUserList();
		View view = null;
		for (MicSpace micSpace : micList) {
			if (micSpace == null) {
				continue;
			}
			MicUser userInfo = micSpace.user;
			if (userInfo != null && userInfo.uid == uid) {
				int index = micList.indexOf(micSpace);
				if (index < views.size()) {
					Log.i(logTag, "geMikeViewByUid indexOf = " + index);
					view = views.get(index);
					break;
				}
			}
		}
		return view;
	}

	@Override
	public final PresentAnimationHandle playPresentEffect(ReceivePresentItem item) {
		// showEffectV2 1 or 2 first tries the matching full effect; if the helper returns null, or
		// the value is anything else, the flying-gift animation below is used.
		if (item.showEffectV2 != 0) {
			if (item.showEffectV2 == 1) {
				PresentAnimationHandle animatorHandle = PresentEffectHelper.createEffectV1(item, rootView, presentHelper);
				if (animatorHandle != null) {
					return animatorHandle;
				}
			} else if (item.showEffectV2 == 2) {
                PresentAnimationHandle animatorHandle = PresentEffectHelper.createEffectV2(item, rootView, presentHelper);
                if (animatorHandle != null) {
                    return animatorHandle;
                }
            }
		}
		// This check comes after the full effects, so only the flying gift is skipped while the
		// fragment is paused or detached.
		if (paused || isDetached()) {
			Log.d(logTag, "ChannelChattingFragment is pause/detach");
			return null;
		}

		// Either end can be null when that user holds no seat; GiftAnimatorFactory receives the
		// head icons as they are.
		View fromHeadWrap = getMicViewByUid(item.fromUid);
		View targetHeadWrap = getMicViewByUid(item.targetUid);

		View fromHeadIcon = null;
		View targetHeadIcon = null;

		if(fromHeadWrap != null) {
			fromHeadIcon = fromHeadWrap.findViewById(2131296652);
		}

		if(targetHeadWrap != null) {
			targetHeadIcon = targetHeadWrap.findViewById(2131296652);
		}


		View giftView = LayoutInflater.from(getContext()).inflate(2131428047, rootView, false);
		rootView.addView(giftView);
		SimpleDraweeView imageView = (SimpleDraweeView) giftView.findViewById(2131297117);
		ImageView numberView = (ImageView) giftView.findViewById(2131297118);

		// A count of 1 hides the number badge. Other counts look up countIconMap, and a count with
		// no entry keeps the badge visible with its default image.
		if (item.count == 1) {
			numberView.setVisibility(View.GONE);
		} else {
			numberView.setVisibility(View.VISIBLE);
			Integer resId = PresentEffectHelper.countIconMap.get(item.count);
			if(resId != null) {
				numberView.setImageResource(resId);
			}
		}

		PresentItemModel itemModel = ServiceLocator.getPresentManager().getPresentItemInfo(item.itemId);
		// The gift view is already attached to rootView, so it is removed again when the item is
		// unknown, and no animation is returned.
		if (itemModel == null) {
			rootView.removeView(giftView);
			return null;
		}
		ServiceLocator.getImageManager().loadImage(getContext(), itemModel.iconUrl, imageView, 0);

		TextView name = (TextView) rootView.findViewById(2131299684);
		AnimatorSet set = GiftAnimatorFactory.create(rootView, fromHeadIcon, targetHeadIcon, giftView, name, getContext());
		PresentAnimationHandle animatorHandle = new PresentAnimationHandle(set);

		animatorHandle.setEndListener(new GiftEffectEndListener(this, giftView));

		set.start();
		return animatorHandle;
	}

	/**
	 * Show state 1 displays the layer. It uses the local image when that is ready; otherwise it
	 * loads the web URL and asks the manager to fetch the image for next time. Each source gets
	 * its own click listener. A null config or any other state hides the layer.
	 */
	private void updateFloatLayer(FloatLayerConfig data) {
		if (data != null) {
			Log.d(logTag, "updateFloatLayer type: %d start: %s end: %s", data.type, TimeFormatUtil.formatTime(data.startTime), TimeFormatUtil.formatTime(data.endTime));
			if(data.getShowState() == 1) {
				if(data.isImageReady()) {
					Log.d(logTag, "Float-layer img ready use local image");
					ServiceLocator.getImageManager().loadImage(getContext(), data.getLocalImagePath(), floatLayerImage, 2131232073);
					floatLayerImage.setOnClickListener(new LocalFloatLayerClickListener(this, data));
					floatLayerLayout.setVisibility(View.VISIBLE);
				} else {
					Log.d(logTag, "Float-layer img not ready use web image");
					ServiceLocator.getImageManager().loadImage(getContext(), data.imageUrl, floatLayerImage, 2131232073);
					floatLayerImage.setOnClickListener(new WebFloatLayerClickListener(this, data));
					floatLayerLayout.setVisibility(View.VISIBLE);
					ServiceLocator.getFloatLayerManager().requestConfigImage(data);
				}

			} else {
				floatLayerLayout.setVisibility(View.GONE);
			}
		} else {
			floatLayerLayout.setVisibility(View.GONE);
		}
	}


	/**
	 * Opens the sender's member sheet. The seat index comes from the sender's mic space, or is 0
	 * when the sender holds no seat.
	 */
	@Override
	public final void onPresentSenderClick(ReceivePresentItem item) {
		MicUser micUserInfo = new MicUser(item.fromUid, item.fromAccount, item.fromNick);
		MicSpace micSpace = ServiceLocator.getChannelManager().getMicSpace(micUserInfo.account);
		int index = 0;
		if (micSpace != null) {
			index = micSpace.micId;
		}
		showMemberInfo(index, micUserInfo);
	}

	/**
	 * Reads the channel type from the channel manager rather than from this fragment's
	 * channelInfo.
	 */
	public static boolean isChannelTypeOne(){
		return ServiceLocator.getChannelManager().getChannelType()==1;
	}

	/**
	 * Marks the lock prompt as shown before asking the follow manager to set my channel lock to
	 * true.
	 */
	public static void updateFollowLock(ChannelChattingFragment fragment){
		FeatureFlags.markChannelLockShown();
		int myUid = ServiceLocator.getAccountManager().getMyUid();
		ServiceLocator.getFollowManager().updateMyFollowChannelLockStatus(myUid, true, new FollowLockCallback(fragment, fragment.getActivity()));

    }

	/**
	 * The click has already toggled emojiCheck. When it is checked, the panel takes the measured
	 * keyboard height and the keyboard is hidden; otherwise the keyboard is shown. keyboardHeight
	 * must be stored before getEmojiPanelHeight is called, because that choice reads it. The
	 * plugin panel is always unchecked.
	 */
	public static void onEmojiToggled(ChannelChattingFragment fragment) {
		fragment.inputEdit.requestFocus();
        if (fragment.emojiCheck.isChecked()) {// 打开表情面板，关闭键盘
			fragment.emojiCheck.setChecked(true);
			fragment.setAdjustResize();
			fragment.keyboardHeight = KeyboardUtil.getKeyboardHeight();
			ViewGroup.LayoutParams params = fragment.emojiPanel.getLayoutParams();
			params.height = fragment.keyboardHeight;
			fragment.emojiPanel.setLayoutParams(params);
			fragment.emojiHelper.setPanelHeight(fragment.getEmojiPanelHeight());
			fragment.emojiPanel.setVisibility(View.VISIBLE);
			fragment.hideKeyboard();
			fragment.handler.postDelayed(new EmojiPanelShownRunnable(fragment), 400);
        } else {// 关闭表情面板，打开键盘
            fragment.emojiCheck.setChecked(false);
			fragment.showKeyboard();
        }
        fragment.pluginCheck.setChecked(false);
    }

	/**
	 * Tapping the text field while the emoji panel is open switches back to the keyboard.
	 */
	public static void onInputFocused(ChannelChattingFragment fragment) {
		fragment.setAdjustPan();
		fragment.inputEdit.requestFocus();
		if (fragment.emojiCheck.isChecked()) {
			fragment.emojiCheck.setChecked(false);
			fragment.showKeyboard();
		}
	}

	/**
	 * Sends the text as typed, clears the field and scrolls to the end of the list.
	 */
	public static void sendMessage(ChannelChattingFragment fragment) {
		String msg = fragment.inputEdit.getText().toString();
		ChannelHelper.sendTextMessage(fragment.getActivity(), msg);
		fragment.inputEdit.setText("");
		fragment.messageList.setSelection(fragment.messageAdapter.getCount());
	}

	/**
	 * Handles a channel config change for newChannelId. In the same room it re-reads the mic mode:
	 * mode 3 leaves for entertainment, and any other mode dismisses progress, clears micUserMap
	 * when the mode differs from lastMicMode, and redraws the mic area. A different room id
	 * finishes the activity.
	 */
	public static void updateConveneState(ChannelChattingFragment fragment, int newChannelId) {
		int channelId1 = fragment.channelId;
		if (channelId1 == newChannelId) {
			fragment.micMode = ChannelHelper.getMicMode();
			Log.i(TAG, "config change current mic mode=" + fragment.micMode
					+ ",last mic mode =" + fragment.lastMicMode);
			if (fragment.micMode == 3) {
				fragment.toEntertainmentMode();
			} else {
				ToastUtil.dismissProgress();
				if (fragment.lastMicMode != fragment.micMode) {
					fragment.lastMicMode = fragment.micMode;
					fragment.micUserMap.clear();
				}
				fragment.updateModeText(fragment.micMode);
				fragment.refreshMicList();
			}
		} else {
			Log.e(TAG, "config change currentChannelId not equal channelId,currentChannelId="
					+ newChannelId + ",channelId=" + channelId1);
			fragment.finishActivity();
		}
	}

	/**
	 * Dismisses any level-up dialog still open before showing the new one.
	 */
	public static void showLevelUpDialog(ChannelChattingFragment fragment, int oldLevel, int level, int levelType) {
		if (fragment.levelUpDialog != null) {
			fragment.levelUpDialog.dismiss();
		}
		fragment.levelUpDialog = ChannelUserLevelUpDialogFragment.newInstance(oldLevel, level, levelType);
		fragment.levelUpDialog.show(fragment.getFragmentManager(), null);
	}

	/**
	 * Swaps the toolbar for the input bar and opens the keyboard on the text field; a runnable
	 * follows 200 ms later.
	 */
	public static void showInputBar(ChannelChattingFragment fragment) {
		fragment.bottomBar.setVisibility(View.GONE);
		fragment.inputBar.setVisibility(View.VISIBLE);
		fragment.inputEdit.requestFocus();
		fragment.inputMethodManager.showSoftInput(fragment.inputEdit, 0);
		fragment.handler.postDelayed(new InputBarShownRunnable(fragment), 200);
	}

	public static void showPagerPopup(ChannelChattingFragment fragment) {
		View parent = View.inflate(fragment.context, 2131427447, null);
		fragment.viewPager = (ViewPager) parent.findViewById(2131296711);
		fragment.pagerIndicator = (LinearLayout) parent.findViewById(2131296630);
		fragment.pagerAdapter = new GamePagerAdapter(fragment.getActivityAs(BaseActivity.class), fragment.appEntries);
		fragment.viewPager.setAdapter(fragment.pagerAdapter);
		fragment.updatePagerIndicator();
		fragment.viewPager.setOnPageChangeListener(new PagerChangeListener(fragment));
		parent.setOnClickListener(new PagerPopupClickListener(fragment));
		// Full width with a fixed height of 808 pixels; the empty BitmapDrawable background
		// together with outside-touchable lets a tap outside dismiss the popup.
		fragment.pagerPopup = new PopupWindow(parent, -1, 808);
		fragment.pagerPopup.setBackgroundDrawable(new BitmapDrawable());
		fragment.pagerPopup.setOutsideTouchable(true);
		fragment.pagerPopup.setFocusable(true);
		// showAsDropDown places the popup below its anchor, so the offset of -(bar height + popup
		// height) moves it to sit right above the toolbar. For example, a 120 px bar gives an
		// offset of -928.
		fragment.pagerPopup.showAsDropDown(fragment.bottomBar, 0, -(fragment.bottomBar.getHeight() + fragment.pagerPopup.getHeight()));
	}

	/**
	 * The spinner is shown before any request. In mode 1 it picks an idle seat, falling back to
	 * the first entry of the idle list; with none, it hides the spinner and shows a toast. In free
	 * mode it releases the mic when on it and requests one otherwise.
	 */
	public static void onMicButtonClick(ChannelChattingFragment fragment) {
		fragment.micProgress.setVisibility(View.VISIBLE);
		if (fragment.micMode == 1) {
			MicSpace space = ChannelHelper.findIdleMicSpace();
			if (space == null) {
				List<MicSpace> spaceList = ChannelHelper.getIdleMicSpaces();
				if (spaceList.size() > 0) {
					space = spaceList.get(0);
				} else {
					fragment.micProgress.setVisibility(View.GONE);
					ToastUtil.showToast(fragment.context, fragment.getString(2131624273));
					return;
				}
			}
			ChannelHelper.takeMic(fragment.getActivity(), space);
		} else {
			Log.d(TAG, " free mode release or request mic ");
			if (ChannelHelper.isOnMic()) {
				ServiceLocator.getChannelManager().releaseChannelMic(fragment.channelId, new ReleaseMicCallback(fragment, fragment.context));
			} else {
				ChannelHelper.requestFreeMic(fragment.getActivity(), fragment.channelId, 0, new RequestMicCallback(fragment, fragment.context));
			}
		}
	}

	/**
	 * Toggles mute in the manager, then reads the new state back for the toast and the icons.
	 */
	public static void toggleMute(ChannelChattingFragment fragment) {
		ChannelService micManager = ServiceLocator.getChannelManager();
		micManager.muteOrUnMute();
		if (micManager.isMute()) {
			ToastUtil.showToast(fragment.context, fragment.getString(2131624360));
		} else {
			ToastUtil.showToast(fragment.context, fragment.getString(2131624363));
		}
		fragment.updateMuteIcon();
	}

	/**
	 * While the input bar is open, a tap only closes the input panel, and while the dialogHelper
	 * panel is open it only closes that. An occupied seat opens its user's member sheet. An empty
	 * seat gives admins a menu built from the seat state, with the take-seat option only when they
	 * are not already on the mic. Non-admins get a toast for state 2 or when already on the mic,
	 * and otherwise take that seat directly.
	 */
	public static void onMicSpaceClick(ChannelChattingFragment fragment, int index) {
		if (!fragment.isInputBarVisible()) {
			if (fragment.dialogHelper.isShowing()) {
				fragment.dialogHelper.hide();
			} else {
				fragment.micOptions.clear();
				MicSpace micSpace = ChannelHelper.getMicSpace(index);
				if (micSpace != null) {
					MicUser roomUser = micSpace.user;
					if (roomUser == null) {
						if (ChannelHelper.isAdmin()) {
							if (micSpace.state == 2) {
								fragment.micOptions.add(fragment.getString(2131624366));
								if (!ChannelHelper.isOnMic()) {
									fragment.micOptions.add(fragment.getString(2131624367));
								}
							} else if (micSpace.state == 1) {
								if (!ChannelHelper.isOnMic()) {
									fragment.micOptions.add(fragment.getString(2131624146));
								}
								fragment.micOptions.add(fragment.getString(2131624159));
							}
						} else if (micSpace.state == 2) {
							ToastUtil.showToast(fragment.context, fragment.getString(2131624168));
						} else if (ChannelHelper.isOnMic()) {
							ToastUtil.showToast(fragment.context, fragment.getString(2131624372));
						} else {
							ChannelHelper.takeMicAt(fragment.getActivity(), micSpace.micId);
						}
						// The operation dialog opens only when options were added, so a non-admin
						// tap or an unmatched state opens nothing.
						if (!ListUtils.isEmpty(fragment.micOptions)) {
							if (fragment.micOperateDialog != null) {
								fragment.micOperateDialog.dismiss();
							}
							fragment.micOperateDialog = ChannelMicOperateDialogFragment
									.newInstance(fragment.getActivityAs(BaseActivity.class), micSpace, fragment.micOptions);
							fragment.micOperateDialog.show(fragment.getFragmentManager(), null);
						}
					} else {
						fragment.showMemberInfo(micSpace.micId, roomUser);
					}
				}
			}
		} else {
			fragment.hideInputPanel();
		}
	}

	/**
	 * Shown only while the notice is still due, the user is an admin, the mode is not 3 and the
	 * top text is visible; it is marked shown right away so it appears once.
	 */
	public static void showModePopup(ChannelChattingFragment fragment) {
		if (ChannelHelper.shouldShowMicNotice() && ChannelHelper.isAdmin() && fragment.micMode != 3&&fragment.channelTopText.getVisibility()==View.VISIBLE) {
			View parent = LayoutInflater.from(fragment.context).inflate(2131427452, null);
			fragment.micListPopup = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			parent.setOnClickListener(new MicNoticeClickListener(fragment));
			fragment.micListPopup.showAsDropDown(fragment.channelTopText);
			fragment.micListPopup.setOutsideTouchable(true);
			ChannelHelper.markMicNoticeShown();
		}
	}

	/**
	 * Takes the next queued level-up and fills the banner: a levelType of 1 shows the rich level
	 * and the money animation, and any other value shows the charm level and the charm animation.
	 * Nicknames longer than 8 characters are cut to 8 plus "…". When the queue is empty,
	 * levelUpShowing is cleared and the banner is hidden. A loaded entry always stops the loop
	 * after one banner.
	 */
	public static void showNextLevelUp(ChannelChattingFragment fragment) {
		for (; ; ) {
			LevelUpInfo levelUpInfo = fragment.levelUpQueue.poll();
			fragment.levelUpContainer.setOnClickListener(new LevelUpClickListener(fragment, levelUpInfo));
			if (levelUpInfo != null) {
				String nickname = levelUpInfo.nickname;
				String levelUpName;
				if (!StringUtils.isEmpty(nickname) && nickname.length() > 8) {
					levelUpName = nickname.substring(0, 8) + "…";
				} else {
					levelUpName = nickname;
				}
				fragment.levelNameText.setText(levelUpName);
				if (levelUpInfo.levelType == 1) {
					fragment.richLevelView.setLevel(levelUpInfo.richLevel);
					fragment.richLevelView.setVisibility(View.VISIBLE);
					fragment.charmLevelView.setVisibility(View.GONE);
					fragment.levelUpTitle.setText("财富等级升为");
					fragment.levelAnimView.setImageAssetsFolder("anim/upgrade_money_1/images");
					CompositionLoader.load(fragment.getContext(), "anim/upgrade_money_1/upgrade_money_1.json", fragment.compositionListener);
				} else {
					fragment.charmLevelView.setLevel(levelUpInfo.charmLevel);
					fragment.richLevelView.setVisibility(View.GONE);
					fragment.charmLevelView.setVisibility(View.VISIBLE);
					fragment.levelUpTitle.setText("魅力等级升为");
					fragment.levelAnimView.setImageAssetsFolder("anim/upgrade_charm_1/images");
					CompositionLoader.load(fragment.getContext(), "anim/upgrade_charm_1/upgrade_charm_1.json", fragment.compositionListener);
				}
				ServiceLocator.getImageManager().loadSmallIcon(fragment.context, levelUpInfo.account, fragment.levelUpAvatar);
				break;
			}

			if (fragment.levelUpQueue.size() <= 0) {
				fragment.levelUpShowing = false;
				fragment.levelUpContainerRoot.setVisibility(View.GONE);
				break;
			}

		}
	}

	/**
	 * Opens convene details only while the convene time is still running; once it has passed, a
	 * toast shows and the banner is hidden.
	 */
	public static void onConveneClick(ChannelChattingFragment fragment) {
		if (ServiceLocator.getChannelManager().checkCurrentInConveneTime()) {
			IntentRouter.toConveneDetail(fragment.context);
		} else {
            ToastUtil.showToast(fragment.context,"召集时间已过");
			fragment.conveneLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * In type 1 channels the options open for the guild chairman, for an admin who created the
	 * channel, or for holders of guild permission 2; in other channels only admins can open them.
	 */
	public static void onPasswordClick(ChannelChattingFragment fragment) {
        long myUid = ServiceLocator.getAccountManager().getMyUid();
        if (fragment.channelInfo.channelType == 1) {
            if (ServiceLocator.getGuildManager().isChairman(fragment.myAccount) || (ChannelHelper.isAdmin() && ServiceLocator.getChannelManager()
                    .isChannelCreator(myUid)) ||
                    GuildPermissionV2.havePermission(ServiceLocator.getGuildManager().getMyGuildPermission(), 2)) {
                fragment.showChannelOptions();
            }
        } else {
            if (ChannelHelper.isAdmin()) {
                fragment.showChannelOptions();
            }
        }
    }

	/**
	 * Dispatches the shared top-bar clicks by view id. The three rich avatars map to rich slots 0,
	 * 1 and 2, and the collect button asks for the opposite of channelInfo.hasCollected. Ids not
	 * listed do nothing.
	 */
	public static void onViewClick(ChannelChattingFragment fragment, View v) {
		switch (v.getId()) {
			case 2131296564:
				fragment.hideInputPanel();
				if (FeatureFlags.isLeaveTipsEnabled()) {
					fragment.showLeaveConfirm();
				} else {
					fragment.onBackPressed();
				}
				break;
			case 2131296565:
				fragment.hideInputPanel();
				ChannelQuitDialogFragment dialog = ChannelQuitDialogFragment.newInstance();
				dialog.callback = new QuitDialogListener(fragment);
				dialog.show(fragment.getFragmentManager(), "");
				break;
			case 2131296987: {
				boolean hasCollected = !fragment.channelInfo.hasCollected;
				ServiceLocator.getChannelManager().updateChannelCollectStatus(hasCollected,
						new CollectStatusCallback(fragment, fragment, hasCollected));
				break;
			}
			case 2131296525: {
				ChannelShareHelper.share(fragment.channelInfo, fragment.getActivity());
				break;
			}
			case 2131298814: {
				IntentRouter.toRichList(fragment.getActivity(), fragment.channelId, 2);
				break;
			}
			case 2131297242: {
				fragment.showRichMemberInfo(0);
				break;
			}
			case 2131298867: {
				fragment.showRichMemberInfo(1);
				break;
			}
			case 2131299156: {
				fragment.showRichMemberInfo(2);
				break;
			}
			case 2131296555: {
				IntentRouter.toChannelInfo(fragment.getActivity(), fragment.channelId, 2);
				break;
			}
			default: {
				break;
			}
		}
	}

}

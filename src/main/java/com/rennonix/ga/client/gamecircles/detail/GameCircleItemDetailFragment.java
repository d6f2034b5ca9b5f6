/*
 * Shows one game-circle topic as a list: a TopicHeaderView header with an embedded web view, floor
 * comments from CommentAdapter under sticky headers, a title footer, an optional game download
 * card, and a bottom bar with like, comment, share and more buttons plus a reply input. onCreate
 * reads the arguments and takes the topic from the circle service cache or requests it.
 * onCreateView binds views and listeners, and onViewCreated builds the header, list and
 * CommentInputBar, in that order. onResume and onPause register and remove event handlers and
 * resume or pause the web view, and onDestroy destroys it. Pending comment pictures live in static
 * state on CommentInputBar, so this fragment clears that list when it is destroyed.
 */
package com.rennonix.ga.client.gamecircles.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.gamecircles.widget.CircleOperationDialogFragment;
import com.rennonix.ga.client.picture.PictureActivity;
import com.rennonix.ga.client.widget.base.EmoticonRelativeLayout;
import com.rennonix.ga.client.widget.summer.ProgressButton;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;
import com.rennonix.ga.javascript.handle.common.DataModule;
import com.rennonix.ga.javascript.handle.common.IApiModule;
import com.rennonix.ga.model.gamecircle.CircleTopicCommentBaseInfo;
import com.rennonix.ga.model.gamecircle.CircleTopicFloorCommentInfo;
import com.rennonix.ga.model.gamecircle.CircleTopicGameDownloadInfo;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;
import com.rennonix.ga.plugin.util.ExpressionUtil;
import com.rennonix.ga.service.game.IGameEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import unnamed.ActionTracker;
import unnamed.ButtonStatus;
import unnamed.CircleOperationDialogs;
import unnamed.CommentAdapter;
import unnamed.CommentButtonClickListener;
import unnamed.CommentInputBar;
import unnamed.CommentItemClickListener;
import unnamed.CommentScrollListener;
import unnamed.CircleTopicInfoCallback;
import unnamed.DelayedScrollRunnable;
import unnamed.DownloadButtonClickListener;
import unnamed.DownloadGameCallback;
import unnamed.EmoticonKeyBoardListener;
import unnamed.EventTracker;
import unnamed.GameDownloadEventListener;
import unnamed.LikeCheckBoxClickListener;
import unnamed.LikeListener;
import unnamed.LikeTopicCallback;
import unnamed.MoreButtonClickListener;
import unnamed.NetworkCancelListener;
import unnamed.NetworkConfirmListener;
import unnamed.NetworkState;
import unnamed.OtherShareCallback;
import unnamed.PictureAdapter;
import unnamed.PictureItemListener;
import unnamed.PullRefreshListener;
import unnamed.QqShareCallback;
import unnamed.ResumeShowRunnable;
import unnamed.ServiceLocator;
import unnamed.ShareButtonClickListener;
import unnamed.ShareCallback;
import unnamed.ShareHelper;
import unnamed.StickyHeaderClickListener;
import unnamed.TitleBarClickListener;
import unnamed.ToastUtil;
import unnamed.TopicHeaderView;
import unnamed.TopicLikeListener;
import unnamed.TopicPullRefreshListener;
import unnamed.TopicShareHelper;
import unnamed.WeChatShareCallback;

public class GameCircleItemDetailFragment extends BaseFragment {
    public StickyListHeadersListView listView;
    public CircleTopicInfo topicInfo;
    public TopicHeaderView topicHeaderHelper;
    public CommentAdapter commentAdapter;
    public CommentInputBar commentInputBar;
    public int circleId;
    public int topicId;
    /**
     * Nonzero selects a reply-focused simple page; onCreate forces isSimplePage off when this is
     * 0.
     */
    public int parentCommentId;
    /**
     * Read from the arguments with a default of 0; a value of 2 makes onViewCreated post a
     * DelayedScrollRunnable after 500 ms.
     */
    int requestCode;

    public EmoticonRelativeLayout emoticonLayout;
    View inputContainerView;
    private CheckBox likeCheckBox;
    private View commentButton;
    private View shareButton;
    private View moreButton;
    private SimpleDraweeView gameIconView;
    private ProgressButton gameDownloadButton;
    private View gameDownloadLayout;
    private TextView gameNameView;
    private TextView gameDescriptionView;
    private TextView downloadCountView;
    public View titleHeaderView;
    private TextView titleView;
    private View bottomBarView;
    private View replyBarView;
    private SimpleDraweeView avatarView;
    private TextView replyContentView;

    private View emptyStateView;

    public boolean isRefreshing = false;
    /**
     * True only when the argument asks for it and parentCommentId is nonzero, as settled in
     * onCreate.
     */
    public boolean isSimplePage = false;
    public boolean pendingRefresh = false;
    /**
     * Keeps the last mobile-data confirmation dialog so that a new download request dismisses it
     * before showing another.
     */
    public SummerAlertDialogFragment networkDialog;
    /**
     * Each listener and callback below is built at construction and keeps a reference to this
     * fragment.
     */
    private LikeListener likeListener = new TopicLikeListener(this);
    private IGameEvent.IGameDownloadEvent gameDownloadEventListener = new GameDownloadEventListener(this);
    AdapterView.OnItemClickListener itemClickListener = new CommentItemClickListener(this);
    PullRefreshListener pullRefreshListener = new TopicPullRefreshListener(this);
    private ShareCallback shareToWeChatCallback = new WeChatShareCallback(this, this);
    private ShareCallback shareToQqCallback = new QqShareCallback(this, this);
    private ShareCallback shareToOtherCallback = new OtherShareCallback(this, this);
    /**
     * Replaced by a new dialog on every showOperationDialog call.
     */
    CircleOperationDialogFragment operationDialog;

    public PictureAdapter pictureAdapter;
    private LinearLayout pictureContainer;
    private RecyclerView pictureList;
    /**
     * Values 1 and 2 make isGameCircleType true, which is passed to the CommentAdapter.
     */
    private int circleType;

    /**
     * Disables the like box until the request finishes and hands the requested state to
     * LikeTopicCallback. It needs topicInfo to be loaded and uses the topic's own circle and topic
     * ids, not the ones from the arguments.
     */
    public static void likeTopic(GameCircleItemDetailFragment fragment, boolean like) {
        fragment.likeCheckBox.setEnabled(false);
        ServiceLocator.getGameCircleService().likeTopic(fragment.topicInfo.circleId, fragment.topicInfo.topicId, like,
                new LikeTopicCallback(fragment, fragment, like));
    }

    /**
     * False whenever the topic or its download info is missing; with downloadInfo.gameId 7, a
     * gameId of 7 gives true and 8 gives false.
     */
    public static boolean isTopicGame(GameCircleItemDetailFragment fragment, int gameId) {
        return fragment.topicInfo != null && fragment.topicInfo.downloadInfo != null
                && fragment.topicInfo.downloadInfo.gameId == gameId;
    }

    /**
     * Hides the keyboard before collapsing the bottom bar, then shows the empty-state view; this
     * is the reverse of setReplyBarVisible.
     */
    public static void hideBottomBar(GameCircleItemDetailFragment fragment) {
        fragment.commentInputBar.hideKeyboard();
        fragment.bottomBarView.setVisibility(View.GONE);
        fragment.emptyStateView.setVisibility(View.VISIBLE);
    }

    /**
     * Negates ToastUtil.checkCircleJoined for the circle id taken from the arguments.
     */
    public static boolean isCircleNotJoined(GameCircleItemDetailFragment fragment) {
        return !ToastUtil.checkCircleJoined(fragment.getActivity(), fragment.circleId);
    }

    /**
     * Looks up the "data" module only when the header's JS bridge and its module manager both
     * exist; otherwise the module stays null and the instanceof check below fails.
     */
    public static void shareTopic(GameCircleItemDetailFragment fragment) {
        TopicHeaderView headerHelper = fragment.topicHeaderHelper;
        IApiModule module;
        if (headerHelper.jsBridge != null && headerHelper.jsBridge.moduleManager != null) {
            module = headerHelper.jsBridge.moduleManager.getModule("data");
        } else {
            module = null;
        }
        // prefer the share data provided by the web page, fall back to the topic itself
        if (module instanceof DataModule && ((DataModule) module).shareModel != null) {
            ShareHelper.share(fragment.getActivity(), module, "", "");
        } else if (fragment.topicInfo != null) {
            new TopicShareHelper(fragment.getActivity(), fragment.topicInfo).share();
        } else {
            // Shown when neither the page's share data nor a loaded topic is available.
            ToastUtil.showToast(fragment.getActivity(), "\u7f51\u7edc\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
        }
    }

    /**
     * Re-enables the input and closes the reply bar through setReplyBarVisible(false), which also
     * resets the input. The picture strip is shown only while the static pending-picture list is
     * non-empty.
     */
    public static void showCommentInput(GameCircleItemDetailFragment fragment) {
        fragment.commentInputBar.setInputEnabled(true);
        fragment.setReplyBarVisible(false);
        if (ListUtils.isEmpty(CommentInputBar.getPendingPictures())) {
            fragment.pictureContainer.setVisibility(View.GONE);
        } else {
            fragment.pictureContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh map on each call, registering the three share callbacks under keys 1, 2 and
     * 16, and shows the new dialog in the child fragment manager with no tag.
     */
    public static void showOperationDialog(GameCircleItemDetailFragment fragment) {
        CircleTopicInfo topic = fragment.topicInfo;
        Map<Integer, ShareCallback> callbacks = new HashMap<>();
        callbacks.put(1, fragment.shareToWeChatCallback);
        callbacks.put(2, fragment.shareToQqCallback);
        callbacks.put(16, fragment.shareToOtherCallback);
        fragment.operationDialog = CircleOperationDialogs.create(topic, callbacks);
        fragment.operationDialog.show(fragment.getChildFragmentManager(), null);
    }

    /**
     * Packs every value into the argument bundle; the key names must match the ones onCreate reads
     * back.
     */
    public static GameCircleItemDetailFragment newInstance(int circleId, int circleType, int topicId, int requestCode,
                                                           boolean forceRequestTopic, boolean isSimplePage, int parentCommentId) {
        GameCircleItemDetailFragment fragment = new GameCircleItemDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("circle_id", circleId);
        bundle.putInt("circleType", circleType);
        bundle.putInt("topic_id", topicId);
        bundle.putInt("request_code", requestCode);
        bundle.putBoolean("force_request_topic", forceRequestTopic);
        bundle.putBoolean("comment_simple_page", isSimplePage);
        bundle.putInt("parent_comment_id", parentCommentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * For the older topic page (GameCircleItemDetail): a full page of the topic, added to the
     * activity's content under the tag of this class's simple name.
     */
    public static GameCircleItemDetailFragment newInstance(FragmentManager fragmentManager, int circleId, int topicId,
                                                           int requestCode, boolean forceRequestTopic) {
        // Uses circleType 0, no simple page and parent comment 0, so isGameCircleType is false and
        // the full topic page is shown.
        GameCircleItemDetailFragment fragment = newInstance(circleId, 0, topicId, requestCode, forceRequestTopic, false, 0);
        fragmentManager.beginTransaction()
                .add(android.R.id.content, fragment, GameCircleItemDetailFragment.class.getSimpleName()).commit();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment was built by newInstance; without arguments the next line throws.
        Bundle arguments = getArguments();
        circleId = arguments.getInt("circle_id");
        circleType = arguments.getInt("circleType");
        topicId = arguments.getInt("topic_id");
        requestCode = arguments.getInt("request_code", 0);
        isSimplePage = arguments.getBoolean("comment_simple_page", false);
        parentCommentId = arguments.getInt("parent_comment_id", 0);
        // A zero parent comment means there is nothing to focus on, so (simple page true, parent
        // 0) ends up as a full page.
        if(parentCommentId == 0){
            isSimplePage = false;
        }
        boolean forceRequestTopic = arguments.getBoolean("force_request_topic");
        // A cached topic is used as is unless a refresh is forced; in that case the view is only
        // tracked. Otherwise topicInfo may stay null until CircleTopicInfoCallback delivers it,
        // and trackTopicView is not called here.
        topicInfo = ServiceLocator.getGameCircleService().getTopicInfo(circleId, topicId);
        if (topicInfo != null && !forceRequestTopic) {
            trackTopicView();
        } else {
            ServiceLocator.getGameCircleService().requestCircleTopicInfo(circleId,
                    topicId, new CircleTopicInfoCallback(this, this));
        }

        // Fetches the user's circle list in the background, with no callback, only when the cached
        // list is empty.
        if (ListUtils.isEmpty(ServiceLocator.getGameCircleService().getMyCircleList())) {
            ServiceLocator.getGameCircleService().requestMyCircleList(null);
        }
    }

    /**
     * Builds the key from id and title; topic 42 titled "Hello" gives "42_Hello", reported to both
     * trackers. It does nothing while the topic is still null.
     */
    private void trackTopicView() {
        if (topicInfo != null) {
            String topicKey = topicInfo.topicId + "_" + topicInfo.title;
            ActionTracker.trackEvent(null, "game_circle_topic_pv", topicKey);
            EventTracker.report("64000120", "label", topicKey);
        }
    }

    public final boolean isGameCircleType() {
        return circleType == 1
                || circleType == 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout and several views are looked up by raw resource ids rather than R constants.
        View view = inflater.inflate(2131427703, container, false);
        gameDownloadLayout = view.findViewById(R.id.game_download_layout);
        // The download card stays hidden until updateTopicViews finds an uninstalled game to show.
        gameDownloadLayout.setVisibility(View.GONE);
        gameIconView = (SimpleDraweeView) view.findViewById(R.id.game_icon);
        gameDownloadButton = (ProgressButton) view.findViewById(R.id.game_download_click_view);
        gameNameView = (TextView) view.findViewById(R.id.game_name);
        gameDescriptionView = (TextView) view.findViewById(R.id.game_introduction);
        downloadCountView = (TextView) view.findViewById(R.id.download_counts);
        emoticonLayout = (EmoticonRelativeLayout) view.findViewById(2131298277);

        bottomBarView = view.findViewById(R.id.bottom_bar);
        inputContainerView = view.findViewById(2131298786);
        replyBarView = view.findViewById(2131298221);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar);
        replyContentView = (TextView) view.findViewById(R.id.reply);
        listView = (StickyListHeadersListView) view.findViewById(R.id.gameCirclesListView);

        // The adapter receives topicInfo as it is now, which is null while the topic request is
        // still pending.
        commentAdapter = new CommentAdapter(getActivity(), topicInfo, isGameCircleType(), this);
        emptyStateView = view.findViewById(R.id.empty_view);
        likeCheckBox = (CheckBox) view.findViewById(R.id.like);
        commentButton = view.findViewById(R.id.comment);
        shareButton = view.findViewById(R.id.share);
        moreButton = view.findViewById(R.id.more);

        pictureContainer = (LinearLayout)view.findViewById(R.id.comment_picture_container);
        // Pending comment pictures are shown in a horizontal strip backed by pictureAdapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pictureList = (RecyclerView)view.findViewById(R.id.comment_picture_list);
        pictureList.setLayoutManager(linearLayoutManager);
        pictureAdapter = new PictureAdapter(getContext());
        pictureList.setAdapter(pictureAdapter);
        pictureAdapter.itemListener = new PictureItemListener(this);

        // The bottom bar starts hidden and is shown by setReplyBarVisible.
        bottomBarView.setVisibility(View.GONE);
        emoticonLayout.setKeyBoardListener(new EmoticonKeyBoardListener(this));
        likeCheckBox.setOnClickListener(new LikeCheckBoxClickListener(this));
        commentButton.setOnClickListener(new CommentButtonClickListener(this));
        shareButton.setOnClickListener(new ShareButtonClickListener(this));
        moreButton.setOnClickListener(new MoreButtonClickListener(this));
        // Does nothing when the topic is not loaded yet; onResume calls it again.
        updateTopicViews();
        return view;
    }

    /**
     * Shows the card only when the topic carries download info and the game is not installed. The
     * button state is picked in priority order: installed gives LOADED, downloading gives LOADING
     * with its progress, interrupted gives FAIL with its progress, otherwise NORMAL. Because
     * onResume calls it as well, the state is refreshed whenever the page comes back.
     */
    private void updateTopicViews() {
        if (topicInfo != null) {
            likeCheckBox.setChecked(topicInfo.isLiked == 1);
            if (topicInfo.downloadInfo != null) {
                int gameId = topicInfo.downloadInfo.gameId;
                if (!ServiceLocator.getGameService().isGameInstalled(gameId)) {
                    gameDownloadLayout.setVisibility(View.VISIBLE);
                    CircleTopicGameDownloadInfo downloadInfo = topicInfo.downloadInfo;
                    if (downloadInfo != null) {
                        int gid = downloadInfo.gameId;
                        boolean installed = ServiceLocator.getGameService().isGameInstalled(gid);
                        boolean isDownloading = ServiceLocator.getGameService().isGameDownloading(gid);
                        boolean isDownloadInterrupt = ServiceLocator.getGameService().isGameDownloadInterrupt(gid);
                        float progress = ServiceLocator.getGameService().getGameDownloadProgress(gid);
                        if (installed) {
                            gameDownloadButton.setStatus(ButtonStatus.LOADED.value);
                        } else if (isDownloading) {
                            gameDownloadButton.setProgressRation(progress);
                            gameDownloadButton.setStatus(ButtonStatus.LOADING.value);
                        } else if (isDownloadInterrupt) {
                            gameDownloadButton.setProgressRation(progress);
                            gameDownloadButton.setStatus(ButtonStatus.FAIL.value);
                        } else {
                            gameDownloadButton.setStatus(ButtonStatus.NORMAL.value);
                        }
                        gameDownloadButton.setOnProgressButtonClickListener(new DownloadButtonClickListener(this, gid));
                    }
                    CircleTopicGameDownloadInfo downloadInfo1 = topicInfo.downloadInfo;
                    if (downloadInfo1 != null) {
                        ServiceLocator.getImageLoader().loadGameIcon(getActivity(), downloadInfo1.gameIcon, gameIconView);
                        gameNameView.setText(downloadInfo1.gameName);
                        gameDescriptionView.setText(downloadInfo1.gameDescription);
                        TextView countView = downloadCountView;
                        String downloadTimes = String.valueOf(downloadInfo1.downloadTimes);
                        String downloadSuffix = getString(2131626427);
                        int downloadTipColor = getResources().getColor(2131100076);
                        // Only the number is coloured: with 1200 downloads the span covers
                        // characters 0 to 4 of "1200" followed by the suffix text.
                        SpannableString downloadTip = new SpannableString(downloadTimes + downloadSuffix);
                        downloadTip.setSpan(new ForegroundColorSpan(downloadTipColor), 0, downloadTimes.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        countView.setText(downloadTip);
                    }
                } else {
                    gameDownloadLayout.setVisibility(View.GONE);
                }
            } else {
                gameDownloadLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void addEvents() {
        super.addEvents();
        // Registers the download event listener with this fragment as its source.
        EventCenter.addHandlerWithSource(this, gameDownloadEventListener);
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        // Returns true unconditionally for the base class's pause-time check.
        return true;
    }

    /**
     * Sets the button to LOADING before the download request returns; the started flag is passed
     * on to DownloadGameCallback, and the game id is reported to both trackers.
     */
    private void startGameDownload(int gameId, boolean started) {
        gameDownloadButton.setStatus(ButtonStatus.LOADING.value);
        ServiceLocator.getDownloadService().downloadGame(gameId, 1, new DownloadGameCallback(this, this, started));
        ActionTracker.trackEvent(getActivity(), "circle_detail_download", String.valueOf(gameId));
        getActivity();
        EventTracker.report("64000121", "game_id", String.valueOf(gameId));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here, after the views exist; onResume, onPause and onDestroy dereference
        // topicHeaderHelper, so this must run first.
        topicHeaderHelper = new TopicHeaderView(getActivity(), this);
        // Cached comments for this topic, which may be empty until a refresh loads them.
        List<CircleTopicFloorCommentInfo> commentInfoList =
                ServiceLocator.getGameCircleService().getCommentList(circleId, topicId);
        // initHeaderTitle must run before setupTitle, which dereferences titleHeaderView.
        initHeaderTitle();
        setupTitle();

        // Only a simple page passes the parent comment id to the header; a full page passes 0.
        if(isSimplePage) {
            topicHeaderHelper.setup(true, this.parentCommentId);
        } else {
            topicHeaderHelper.setup(false, 0);
        }

        this.listView.addHeaderView(topicHeaderHelper.getHeaderView());
        this.listView.setWebView(topicHeaderHelper.webView);
        // The title view built by initHeaderTitle is attached as a list footer.
        this.listView.addFooterView(titleHeaderView);
        this.listView.setOnHeaderClickListener(new StickyHeaderClickListener(this));
        this.listView.setPullRefreshEnable(pullRefreshListener);
        this.listView.setOnItemClickListener(itemClickListener);
        // The adapter is attached before the comments and topic ids are pushed into it.
        this.listView.setAdapter(commentAdapter);
        commentAdapter.setComments(commentInfoList);
        commentAdapter.setTopicInfo(circleId, topicId, parentCommentId,isSimplePage);
        // The input bar is created only here, so helpers such as showCommentInput and
        // replyToComment must not run before onViewCreated.
        this.commentInputBar = new CommentInputBar(getActivity(), inputContainerView, this);
        this.listView.setOnScrollListener(new CommentScrollListener(this));
        if (requestCode == 2) {
            // Waits 500 ms so the list has time to lay out before DelayedScrollRunnable acts.
            new Handler().postDelayed(new DelayedScrollRunnable(this), 500L);
        }
    }

    /**
     * Inflated with no parent. The default text and colour match setTitleEnabled, but setupTitle
     * then leaves it unclickable.
     */
    private void initHeaderTitle() {
        View titleHeader = getActivity().getLayoutInflater().inflate(2131428255,null);
        titleView = (TextView) titleHeader.findViewById(R.id.game_circle_topic_title);
        titleView.setText(getString(2131625597));
        titleHeader.setBackgroundColor(getResources().getColor(2131100179));
        titleView.setHeight(getResources().getDimensionPixelSize(2131165602));
        this.titleHeaderView = titleHeader;
    }

    /**
     * Resumes the header web view before super.onResume, then registers the header's topic and
     * comment handlers and the adapter's handler for the time the page is visible.
     */
    @Override
    public void onResume() {
        TopicHeaderView headerHelper = this.topicHeaderHelper;
        if (headerHelper.webView != null) {
            Log.d(TopicHeaderView.TAG, "infodetailinfo -> onResume" + headerHelper.webView.getVisibility());
            headerHelper.webView.onResume();
        }
        super.onResume();
        EventCenter.addHandlerWithSource(headerHelper, headerHelper.topicEventHandler);
        EventCenter.addHandlerWithSource(headerHelper, headerHelper.commentEventHandler);
        EventCenter.addHandlerWithSource(commentAdapter.eventSource, commentAdapter.eventHandler);
        // Refreshes the like box and download card, which may have changed while the page was
        // paused.
        updateTopicViews();

        // Pending pictures are shown again after a 500 ms delay through ResumeShowRunnable; with
        // none, the strip is hidden at once.
        if (!ListUtils.isEmpty(CommentInputBar.getPendingPictures())) {
            new Handler().postDelayed(new ResumeShowRunnable(this), 500L);
        } else {
            pictureContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each call resets the input first, shows or hides the reply preview, swaps the empty-state
     * view for the bottom bar and leaves the bottom bar visible.
     */
    private void setReplyBarVisible(boolean visible) {
        commentInputBar.reset();
        replyBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
        emptyStateView.setVisibility(View.GONE);
        bottomBarView.setVisibility(View.VISIBLE);
    }

    /**
     * Removes the handlers registered in onResume, using the header helper and the adapter as
     * sources, then pauses the web view.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventCenter.removeSource(topicHeaderHelper);
        EventCenter.removeSource(commentAdapter);
        TopicHeaderView headerHelper = this.topicHeaderHelper;
        if (headerHelper.webView != null) {
            headerHelper.webView.onPause();
        }
    }

    /**
     * Clicks the btn_send view found inside v; a null v is ignored.
     */
    public static void clickCloseButton(View v) {
        if (v != null) {
            v.findViewById(R.id.btn_send).performClick();
        }
    }

    /**
     * Opens the input as a reply to one comment. Any pending pictures are dropped, the picture
     * adapter is cleared and sending is disabled. The comment is stored as the input view's tag,
     * the creator's name goes into the hint, and the avatar and emoticon-rendered content fill the
     * reply preview before the keyboard opens. It needs comment.creator to be non-null.
     */
    public final void replyToComment(final CircleTopicCommentBaseInfo comment) {
        commentInputBar.setInputEnabled(false);
        pictureContainer.setVisibility(View.GONE);
        if (!ListUtils.isEmpty(CommentInputBar.getPendingPictures())) {
            CommentInputBar.setPendingPictures(new ArrayList<String>());
            pictureAdapter.clear();
            setCommentEnabled(false);
        }
        // The bar is opened (and its input reset) before the reply target is set on it.
        setReplyBarVisible(true);
        CommentInputBar inputBar = this.commentInputBar;
        if (inputBar.inputView != null) {
            inputBar.inputView.setHint(ResourceHelper.getString(2131625480, comment.creator.name));
            inputBar.inputView.setTag(comment);
        }
        ServiceLocator.getImageLoader().loadSmallIcon(getActivity(), comment.creator.account, avatarView);
        SpannableString replyContent = ExpressionUtil.getExpressionMediumTextFaceSize(
                getActivity(), comment.content, 2131165852);
        replyContentView.setText(replyContent);
        ToastUtil.showKeyboard(getActivity(), this.commentInputBar.inputView);
    }

    /**
     * Clears the header progress, destroys the web view and drops the reference before
     * super.onDestroy, so later null checks on webView skip it.
     */
    @Override
    public void onDestroy() {
        TopicHeaderView headerHelper = this.topicHeaderHelper;
        Log.d(TopicHeaderView.TAG, "infodetailinfo -> destory");
        if (headerHelper.webView != null) {
            headerHelper.progressBar.setProgress(0);
            headerHelper.webView.destroy();
            headerHelper.webView = null;
        }
        super.onDestroy();
        // The pending-picture list is static, so it is emptied here and the next comment page
        // starts with no pictures.
        if (!ListUtils.isEmpty(CommentInputBar.getPendingPictures())) {
            CommentInputBar.setPendingPictures(new ArrayList<String>());
        }
    }

    /**
     * Handles only successful results for request code 0, which carry the chosen pictures under
     * the picture screen's simple class name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch(requestCode){
                case 0:
                    ArrayList<String> pictures = data.getStringArrayListExtra(PictureActivity.class.getSimpleName());
                    // A non-empty pick is stored statically, shown in the strip and enables
                    // sending; an empty pick just hides the strip.
                    if (!ListUtils.isEmpty(pictures)) {
                        CommentInputBar.setPendingPictures(pictures);
                        pictureContainer.setVisibility(View.VISIBLE);
                        pictureAdapter.setPictures(pictures);
                        pictureAdapter.notifyDataSetChanged();
                        setCommentEnabled(true);
                    } else {
                        pictureContainer.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only toggles the send button; the input field itself is left as it is.
     */
    public final void setCommentEnabled(boolean hasPicture) {
        commentInputBar.sendButton.setEnabled(hasPicture);
    }

    /**
     * The listener is attached now, but clicks are blocked until setTitleEnabled makes the title
     * clickable.
     */
    private void setupTitle() {
        titleHeaderView.setClickable(false);
        titleHeaderView.setOnClickListener(new TitleBarClickListener(this));
    }

    /**
     * Switches the title to its disabled text and colour and blocks clicks; setTitleEnabled
     * restores the defaults used by initHeaderTitle.
     */
    public final void setTitleDisabled() {
        titleView.setText(getString(2131625596));
        titleHeaderView.setBackgroundColor(getResources().getColor(2131099916));
        titleHeaderView.setClickable(false);
    }

    public final void setTitleEnabled() {
        titleView.setText(getString(2131625597));
        titleHeaderView.setBackgroundColor(getResources().getColor(2131100179));
        titleHeaderView.setClickable(true);
    }

    /**
     * With no network, a toast is shown; on Wi-Fi the download starts at once. On any other
     * connection, a confirmation dialog replaces the previous one, and its confirm listener
     * receives the same gameId and started flag. The dialog is shown in the activity's support
     * fragment manager with an empty tag.
     */
    public static void downloadGameWithNetworkCheck(final GameCircleItemDetailFragment fragment, final int gameId, final boolean started) {
        NetworkState networkState = ServiceLocator.getNetworkService().getNetworkState();
        if (networkState == NetworkState.NONE) {
            ToastUtil.showToast(fragment.getActivity(), fragment.getString(2131625704));
        } else if (ServiceLocator.getNetworkManager().isWifi()) {
            fragment.startGameDownload(gameId, started);
        } else {
            if (fragment.networkDialog != null) {
                fragment.networkDialog.dismiss();
            }
            fragment.networkDialog = SummerAlertDialogFragment.newInstance(fragment.getActivity().getString(2131625724));
            fragment.networkDialog.positiveBtnText = fragment.getString(2131624077);
            fragment.networkDialog.negativeBtnText = fragment.getString(2131623970);
            fragment.networkDialog.positiveListener = new NetworkConfirmListener(fragment, gameId, started);
            fragment.networkDialog.negativeListener = new NetworkCancelListener(fragment);
            fragment.networkDialog.show(fragment.getActivity().getSupportFragmentManager(),"");
        }
    }

}

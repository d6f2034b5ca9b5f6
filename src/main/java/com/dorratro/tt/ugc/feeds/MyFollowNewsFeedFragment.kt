/*
 * Runs the followed-users news feed screen: a swipe-to-refresh RecyclerView whose FeedsAdapter
 * maps each feed item class to one binder, plus scroll listeners for audio autoplay, load-more at
 * the bottom and exposure tracking. refreshFeeds and loadFeeds ask the activity-scoped
 * MyFollowFeedViewModel for data. Its feedsResult LiveData then replaces the adapter items, stops
 * the spinner and cancels the pending 30-second timeout posted on mainHandler. Lifecycle and
 * tab-visibility callbacks start or pause media, audio and the exposure listener, and add or
 * remove the VisibilityEventCenter observer. All view models are resolved lazily from
 * requireActivity(), so they are shared with other fragments of the same activity and may only be
 * touched while attached.
 */
package com.dorratro.tt.ugc.feeds

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dorratro.tt.core.app.base.BaseFragment
import com.rennonix.ga.R

import app.common.AppLogger
import app.common.AudioAutoFix
import app.common.CardBinder
import app.common.CardItem
import app.common.CommentViewModel
import app.common.DisplayUtils
import app.common.EmptyViewObserver
import app.common.ExposureTracker
import app.common.FeedPage
import app.common.FeedScrollListener
import app.common.FeedTabHost
import app.common.FeedsAdapter
import app.common.FeedsListenerWrapper
import app.common.FeedsPostFloatShowViewModel
import app.common.FooterBinder
import app.common.FooterItem
import app.common.FriendshipViewModel
import app.common.HeaderBinder
import app.common.HeaderItem
import app.common.MediaAutoFix
import app.common.MediaPostBinder
import app.common.MediaPostItem
import app.common.MyFollowFeedViewModel
import app.common.NewsFeedsPostPostViewModel
import app.common.PostBinder
import app.common.PostItem
import app.common.PostOperationViewModel
import app.common.PostPostViewModel
import app.common.PostTaskBinder
import app.common.PostTaskItem
import app.common.PostingFeedItem
import app.common.RecommendBinder
import app.common.RecommendItem
import app.common.RefreshNoticeViewModel
import app.common.RefreshTrigger
import app.common.SharedPostBinder
import app.common.SharedPostItem
import app.common.SimplePostBinder
import app.common.SimplePostItem
import app.common.TipBinder
import app.common.TipItem
import app.common.TopicBinder
import app.common.TopicItem
import app.common.VisibilityCallback
import app.common.VisibilityEvent
import app.common.VisibilityEventCenter

/**
 * 我的关注Tab
 */
class MyFollowNewsFeedFragment : BaseFragment(), FeedPage, VisibilityCallback {

    /**
     * These views and the adapter are lateinit and assigned only in onCreateView, so any callback
     * reaching them before the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerAdapter: FeedsAdapter

    /**
     * Created in onCreateView on consecutive lines after layoutManager exists, so
     * onTabHiddenChanged checks only mediaAutoFix before using both it and audioAutoFix.
     */
    private lateinit var mediaAutoFix: MediaAutoFix
    private lateinit var audioAutoFix: AudioAutoFix
    private lateinit var exposureTracker: ExposureTracker
    /**
     * The same instance is installed on recyclerView, which is why reportVisibleRange can query
     * this field directly after its isInitialized check.
     */
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Holds the most recently posted timeout so it can be removed from mainHandler; null means no
     * timeout is pending.
     */
    private var refreshTimeoutTask: Runnable? = null
    /**
     * Set to true by refreshFeeds whenever it is called without a RefreshTrigger.
     */
    private var autoRefreshing = false

    companion object

    /**
     * Bound to the main looper, so the refresh timeout and the deferred autoPlay calls run on the
     * UI thread; the handler outlives the view, hence the cleanup in onDestroy.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Built with this fragment when the instance is created, so pause and resume work even before
     * onCreateView; it is tagged and attached to the list only in onCreateView.
     */
    private val scrollExposureListener = FeedScrollListener(this)


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_my_follow_news_feed, container, false)
        recyclerView = view.findViewById(R.id.news_feeds_recycle_view)
        recyclerAdapter = object : FeedsAdapter() {}
        // Reports 500 dp, converted by DisplayUtils.dpToPx, as extra layout space, so the layout
        // manager lays out rows beyond the visible area in addition to the on-screen ones.
        layoutManager = object : LinearLayoutManager(requireContext()) {
            override fun getExtraLayoutSpace(state: RecyclerView.State?): Int {
                return DisplayUtils.dpToPx(requireContext(), 500)
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = recyclerAdapter

        // Registered before any items are set, so the observer receives every later adapter
        // change, including the first feedsResult delivery.
        recyclerAdapter.registerAdapterDataObserver(
            EmptyViewObserver(
                recyclerView,
                view.findViewById<View>(R.id.follow_feed_empty_view) as TextView
            )
        )

        // Touching feedsListenerWrapper here resolves its activity-scoped view model for the first
        // time. PostBinder and MediaPostBinder are both attached and added as listeners, while
        // SimplePostBinder, SharedPostBinder and CardBinder are only added.
        val dividerEventListener = PostTaskBinder({

        }, {

        }, {

        })
        val divider2 = TopicBinder()
        divider2.setItemActionListener { _, _ ->
        }
        val divider5 = PostBinder()
        feedsListenerWrapper.attach(divider5)
        feedsListenerWrapper.addListener(divider5)
        val divider7 = SimplePostBinder()
        feedsListenerWrapper.addListener(divider7)
        val divider9 = MediaPostBinder()
        feedsListenerWrapper.attach(divider9)
        feedsListenerWrapper.addListener(divider9)
        val divider12 = SharedPostBinder()
        feedsListenerWrapper.addListener(divider12)
        val divider14 = CardBinder(requireContext()) {

        }
        feedsListenerWrapper.addListener(divider14)
        val divider15 = RecommendBinder()
        divider15.setItemClickListener {
        }
        divider15.setItemActionListener { _, _ ->
        }
        divider15.setItemShowListener {
        }
        val divider13 = HeaderBinder()
        val divider11 = TipBinder()
        // Each of the eleven item classes is mapped to exactly one binder instance; FooterItem
        // gets a fresh FooterBinder that is not kept in a local.
        recyclerAdapter.register(
            CardItem::class.java, divider14
        )
        recyclerAdapter.register(
            PostItem::class.java, divider5
        )
        recyclerAdapter.register(
            SimplePostItem::class.java, divider7
        )
        recyclerAdapter.register(
            MediaPostItem::class.java, divider9
        )
        recyclerAdapter.register(
            TopicItem::class.java, divider2
        )
        recyclerAdapter.register(
            SharedPostItem::class.java, divider12
        )
        recyclerAdapter.register(
            FooterItem::class.java, FooterBinder()
        )
        recyclerAdapter.register(
            PostTaskItem::class.java, dividerEventListener
        )
        recyclerAdapter.register(
            HeaderItem::class.java, divider13
        )
        recyclerAdapter.register(
            TipItem::class.java, divider11
        )
        recyclerAdapter.register(
            RecommendItem::class.java, divider15
        )

        refreshLayout = view.findViewById(R.id.feeds_refresh_layout)
        refreshLayout.setColorSchemeResources(R.color.swipe_loading)
        // A pull gesture calls refreshFeeds with its defaults, so the trigger is null and the
        // refresh notice is cleared first.
        refreshLayout.setOnRefreshListener {
            refreshFeeds()
        }

        // Must come after layoutManager is created and installed, since both helpers receive that
        // instance.
        mediaAutoFix = MediaAutoFix(requireActivity(), recyclerView, layoutManager, recyclerView, recyclerView, this)
        audioAutoFix = AudioAutoFix(this, recyclerView, layoutManager)
        exposureTracker = ExposureTracker(recyclerView)
        // 滚动时自动播放音频
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // onScrolled also fires with dx and dy of zero after layout changes, so autoPlay runs
            // on every delta as well as on those relayouts.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                audioAutoFix.autoPlay()
            }
        })

        // 滚动到底部加载更多
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Acts only when scrolling settles. canScrollVertically(1) is false at the bottom and
            // also when the content is shorter than the list, and every stop there requests more
            // again. With 20 items shown this calls loadFeeds(20).
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 检查是否滚动到底部
                    val canScrollDown = recyclerView.canScrollVertically(1)
                    if (!canScrollDown) {
                        loadFeeds(recyclerAdapter.itemCount)
                    }
                }
            }
        })

        // The tag is set before the listener is attached so its first callbacks already carry it.
        scrollExposureListener.setTag(getMyTag())
        recyclerView.addOnScrollListener(scrollExposureListener)

        // These observers are lifecycle-bound, so they receive values only once the
        // fragment is started. They are registered before the first refresh, so that refresh's
        // result and its timeout cancellation are not missed.
        observeOperationState()
        observeFeedsViewModel()
        // 初次数据加载
        refreshFeeds()

        // Pending posts are requested before their LiveData is observed; because the observers are
        // lifecycle-bound, the latest value is still delivered once the view lifecycle starts.
        postPostViewModel.loadPendingPosts()
        postPostViewModel.postTask().observe(viewLifecycleOwner, Observer {
        })
        postPostViewModel.postResult().observe(viewLifecycleOwner, Observer {
        })
        return view
    }


    /**
     * The only caller passes the adapter's current item count, so the value is the number of items
     * already shown rather than a counter starting at 1.
     */
    private fun loadFeeds(page: Int) {
        feedsViewModel.loadMore(page)
    }

    private fun observeFeedsViewModel() {
        // Each result replaces the whole item list, then clears the timeout before hiding the
        // spinner so the pending runnable cannot fire afterwards, and finally recomputes the
        // posting float.
        feedsViewModel.feedsResult().observe(viewLifecycleOwner, Observer {
            recyclerAdapter.setItems(it.feeds)
            cancelRefreshTimeout()
            refreshLayout.isRefreshing = false
            updateEmptyState()
        })
        feedsViewModel.refreshState().observe(viewLifecycleOwner, Observer {
        })
        feedsViewModel.postChangedEvent().observeEvent(viewLifecycleOwner, Observer {
        })
        feedsViewModel.postDeletedEvent().observeEvent(viewLifecycleOwner, Observer {
        })
        feedsViewModel.likeEvent().observeEvent(viewLifecycleOwner, Observer {
        })
        feedsViewModel.commentEvent().observeEvent(viewLifecycleOwner, Observer {
        })
        feedsViewModel.followEvent().observeEvent(viewLifecycleOwner, Observer {
        })
        feedsViewModel.shareEvent().observeEvent(viewLifecycleOwner, Observer {
        })
        feedsViewModel.toastEvent().observeEvent(viewLifecycleOwner, Observer {
            // The event value is shown directly as a short Toast using the fragment's context.
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        })
        feedsViewModel.newFeedsCount().observe(viewLifecycleOwner, Observer {
        })
        feedsViewModel.emptyState().observe(viewLifecycleOwner, Observer {
        })
        postPostViewModel.postEvent().observe(viewLifecycleOwner, Observer {
        })
    }

    /**
     * 取消刷新超时
     */
    private fun cancelRefreshTimeout() {
        // Removing then clearing makes repeated calls harmless: a second call finds null and does
        // nothing.
        refreshTimeoutTask?.let {
            mainHandler.removeCallbacks(it)
            refreshTimeoutTask = null
        }
    }


    private fun observeOperationState() {
        // Like the feed observers, these are tied to viewLifecycleOwner and are dropped when the
        // view is destroyed.
        topicOperationViewModel.deletedPost().observe(viewLifecycleOwner, Observer {
        })
        topicOperationViewModel.operationResult().observe(viewLifecycleOwner, Observer {
        })
        refreshNoticeViewModel.refreshNotice().observe(viewLifecycleOwner, Observer {
        })
    }


    /**
     * Every call in this file uses the defaults, e.g. refreshFeeds() clears the notice, sets
     * autoRefreshing, calls refresh(0, null), removes any older timeout and posts a new one. The
     * old timeout is cancelled before the new one is stored, so only one timeout is ever pending.
     */
    private fun refreshFeeds(count: Int = 0, from: RefreshTrigger? = null) {
        if (from === null) {
            refreshNoticeViewModel.clearNotice()
            autoRefreshing = true
        }
        feedsViewModel.refresh(count, from)
        // 取消之前的超时回调，防止任务堆积
        cancelRefreshTimeout()
        // 设置30秒超时，如果30秒内没有成功返回，则主动关闭刷新动画
        val timeoutTask = Runnable { refreshLayout.isRefreshing = false }
        // Stored before posting so a result arriving immediately can still find and remove it
        // through cancelRefreshTimeout.
        refreshTimeoutTask = timeoutTask
        // The timeout runs on the main handler's queue and clears only the spinner. It does not
        // cancel the request in feedsViewModel. A result that arrives later is still delivered to
        // the feedsResult observer.
        mainHandler.postDelayed(timeoutTask, 30000L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mediaAutoFix was created in onCreateView, which always runs before this callback, so
        // attach cannot hit an uninitialized property.
        mediaAutoFix.attach(this)
    }

    override fun scrollToTop() {
        AppLogger.info(getMyTag(), "scrollToTop")
        // Audio is stopped before jumping to position 0. The spinner is turned on by hand, because
        // setting isRefreshing does not invoke the refresh listener and this path refreshes
        // directly.
        audioAutoFix.stop()
        refreshLayout.isRefreshing = true
        recyclerView.scrollToPosition(0)
        refreshFeeds()
    }

    private fun checkScrollPosition() {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully visible,
            // which counts as not at top; non-linear layout managers notify nothing.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                notifyParentAtTop()
            } else {
                notifyParentNotAtTop()
            }
        }
    }

    private fun notifyParentAtTop() {
        // Only a NewsFeedTabFragment parent is notified; any other parent, or none, leaves the
        // host untouched.
        var parent  = parentFragment
        if (parent is NewsFeedTabFragment) {
            (parent.feedTabHost() as FeedTabHost).onListAtTop()
        }
    }

    private fun notifyParentNotAtTop() {
        var parent  = parentFragment
        if (parent is NewsFeedTabFragment) {
            (parent.feedTabHost() as FeedTabHost).onListLeftTop()
        }
    }


    /**
     * Hidden 切换
     */
    fun onTabHiddenChanged(tabHidden: Boolean) {
        // Public and callable before the view exists, so media calls are guarded while the
        // exposure listener, created with the instance, is always paused or resumed. Showing the
        // tab also reports the visible range again.
        AppLogger.info(getMyTag(), "FollowFrg tabHidden = $tabHidden")
        if (tabHidden) {
            if (this::mediaAutoFix.isInitialized) {
                mediaAutoFix.pause()
                audioAutoFix.stop()
            }
            scrollExposureListener.pause()
            // Tab 切走：移除可见性监听
            observeTabVisibility(false)
        } else {
            if (this::mediaAutoFix.isInitialized) {
                mediaAutoFix.autoPlay()
                audioAutoFix.autoPlay()
            }
            scrollExposureListener.resume()
            // Tab 切回：添加可见性监听
            observeTabVisibility(true)
            reportVisibleRange()
        }
    }

    fun refreshVisibleRange() {
        // Public entry that reuses the same guarded report as tab re-selection.
        reportVisibleRange()
    }

    /**
     * 上报当前可见范围
     */
    private fun reportVisibleRange() {
        if (this::layoutManager.isInitialized) {
            // The first index counts only fully visible rows and the last counts partly visible
            // ones. If row 3 is cut off, rows 4 to 7 are whole and row 8 is cut off, the view
            // model gets (4, 8); with no rows both become -1.
            val firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition()
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            feedsViewModel.onVisibleRangeChanged(firstVisible, lastVisible)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request and result codes are forwarded; the Intent data is not passed to
        // mediaAutoFix.
        mediaAutoFix.onActivityResult(requestCode, resultCode)
    }

    override fun onResume() {
        super.onResume()
        // Playback and the float update happen only when userVisibleHint is set. autoPlay is
        // posted so it runs after the current main-thread work, such as pending layout, has
        // finished.
        if (userVisibleHint) {
            AppLogger.debug(getMyTag(), "followFrgAutoStartResumeNormal")
            mainHandler.post { mediaAutoFix.autoPlay() }
            updateEmptyState()
        }
    }

    override fun onVisible() {
        AppLogger.info(getMyTag(), "FollowFrg visible")
        AppLogger.debug(getMyTag(), "followFrgAutoStartVisibleNormal")
        // Reports the top state to the parent tab host first, then defers autoplay and refreshes
        // the posting float.
        checkScrollPosition()
        mainHandler.post { mediaAutoFix.autoPlay() }
        updateEmptyState()
    }

    private fun updateEmptyState() {
        // The float is shown when the list holds no PostingFeedItem, or when getItems() returns
        // null. For [PostItem, PostingFeedItem] the none check gives false, so it is hidden.
        postFloatShowViewModel.setFloatVisible(recyclerAdapter.getItems()?.none { item ->
            item is PostingFeedItem
        } ?: true)
    }

    override fun onInvisible() {
        AppLogger.info(getMyTag(), "FollowFrg inVisible")
        // Mirrors onVisible for teardown, additionally stopping audio and pausing exposure
        // tracking.
        mediaAutoFix.pause()
        audioAutoFix.stop()
        scrollExposureListener.pause()
    }

    override fun onFragmentHiddenChanged(hidden: Boolean) {
        super.onFragmentHiddenChanged(hidden)
        // Only exposure tracking follows this hidden flag; media playback is driven by the other
        // visibility callbacks.
        if (hidden) {
            scrollExposureListener.pause()
        } else {
            scrollExposureListener.resume()
            updateEmptyState()
        }
    }

    override fun onReattach() {
        // Re-binds the existing mediaAutoFix to this fragment without recreating it.
        mediaAutoFix.attach(this)
    }

    override fun onPause() {
        super.onPause()
        // Media is paused before reset and audio stopped before release, and the visibility
        // observer is removed, so nothing keeps playing or listening while paused.
        mediaAutoFix.pause()
        mediaAutoFix.reset()
        audioAutoFix.stop()
        audioAutoFix.release()
        scrollExposureListener.pause()
        observeTabVisibility(false)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * 监听 ViewPager 切换时的 userVisibleHint 状态
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Called by a ViewPager, possibly before the view exists. observeTabVisibility only uses
        // the fragment's own lifecycle and the visibilityObserver field, so it does not depend on
        // onCreateView.
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // ViewPager 切换到当前 Fragment：添加可见性监听
            observeTabVisibility(true)
        } else {
            // ViewPager 切离当前 Fragment：移除可见性监听
            observeTabVisibility(false)
        }
    }

    /**
     * Fragment 的可见性监听器
     */
    private val visibilityObserver = Observer<VisibilityEvent> {
    }

    override fun onVisibleChanged(visible: Boolean) {
        // Delegates straight to observeTabVisibility with the new visibility.
        observeTabVisibility(visible)
    }

    /**
     * 添加/移除可见性监听
     */
    private fun observeTabVisibility(add: Boolean) {
        if (add) {
            // Observes with the fragment, not viewLifecycleOwner, as owner. Re-adding the same
            // observer with the same owner is ignored by LiveData, so the many callers may add it
            // repeatedly. The single visibilityObserver field lets removeObserver detach it.
            VisibilityEventCenter.events().observe(this, visibilityObserver)
        } else {
            VisibilityEventCenter.events().removeObserver(visibilityObserver)
        }
    }

    /**
     * 动态列表VM
     */
    private val feedsViewModel by lazy {
        // Activity-scoped and built with AndroidViewModelFactory, so its first use must happen
        // while attached; here that is observeFeedsViewModel during onCreateView.
        ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(MyFollowFeedViewModel::class.java)
    }

    /**
     * 发表
     */
    private val postPostViewModel by lazy {
        // NewInstanceFactory creates the view model through its no-argument constructor, and the
        // activity scope gives every caller in that activity the same instance.
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(PostPostViewModel::class.java)
    }

    /**
     * 圈子操作VM
     */
    private val topicOperationViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(PostOperationViewModel::class.java)
    }

    /**
     * 评论VM
     */
    private val commentOperationViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(CommentViewModel::class.java)
    }

    /**
     * 刷新提示VM
     */
    private val refreshNoticeViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        ).get(RefreshNoticeViewModel::class.java)
    }

    /**
     * 动态列表监听
     */
    private val feedsListenerWrapper by lazy {
        // Resolved on first use while binders are configured in onCreateView, and shared with
        // anything else in the activity requesting FeedsListenerWrapper.
        ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(FeedsListenerWrapper::class.java)
    }

    private val newsFeedsPostPostViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(NewsFeedsPostPostViewModel::class.java)
    }

    /**
     * 好友关系VM
     */
    private val friendShipViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory()).get(FriendshipViewModel::class.java)
    }

    private val postFloatShowViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelProvider.NewInstanceFactory()
        ).get(FeedsPostFloatShowViewModel::class.java)
    }

    override fun isVisibilityAware(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The fragment can outlive its view, and a timeout posted on mainHandler would still
        // reference refreshLayout, so any pending one is removed here.
        cancelRefreshTimeout()
    }

}

/*
 * Shows the user's collected feed in a swipe-to-refresh RecyclerView. onCreateView fills the
 * lateinit fields, registers one binder per item class with a FeedAdapter and builds the media and
 * audio helpers around the list. onViewCreated then subscribes to the view-model streams and
 * starts the first load, which also arms a 30-second timeout on the main-thread handler. The
 * lifecycle and visibility callbacks pause, stop, resume or re-attach mediaAutoFix and
 * audioAutoFix.
 */
package com.dorratro.tt.ugc.feeds.record

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dorratro.tt.core.app.base.BaseFragment
import com.rennonix.ga.R

import shared.components.AudioAutoFix
import shared.components.CommentBinder
import shared.components.CommentClickHandler
import shared.components.CommentDataObserver
import shared.components.CommentItem
import shared.components.CommentOperationViewModelInit
import shared.components.CommentStateObserver
import shared.components.EmptyViewObserver
import shared.components.FeedAdapter
import shared.components.FeedAddObserver
import shared.components.FeedCardBinder
import shared.components.FeedDataObserver
import shared.components.FeedDeleteObserver
import shared.components.FeedEmptyObserver
import shared.components.FeedErrorObserver
import shared.components.FeedItem
import shared.components.FeedNewObserver
import shared.components.FeedRefreshObserver
import shared.components.FeedRemoveObserver
import shared.components.FeedRequest
import shared.components.FeedStateObserver
import shared.components.FeedTopObserver
import shared.components.FeedUpdateObserver
import shared.components.FeedViewModelInit
import shared.components.FeedsListenerWrapperInit
import shared.components.ImageBinder
import shared.components.ImageItem
import shared.components.Logger
import shared.components.MediaAutoFix
import shared.components.OperationViewModelInit
import shared.components.PlaceholderBinder
import shared.components.PlaceholderItem
import shared.components.PostBinder
import shared.components.PostItem
import shared.components.RefreshListener
import shared.components.FeedScrollListener
import shared.components.FeedScrollStateListener
import shared.components.ScrollTracker
import shared.components.TimeoutTask
import shared.components.AutoStartResumeTask
import shared.components.AutoStartVisibleTask
import shared.components.TopicBinder
import shared.components.TopicClickHandler
import shared.components.TopicItem
import shared.components.VideoBinder
import shared.components.VideoItem

class MyCollectedFeedFragment : BaseFragment() {

    /**
     * These views and helpers are assigned in onCreateView, and every later method reads them, so
     * none of those methods may run before the view has been created.
     */
    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: TextView
    private lateinit var adapter: FeedAdapter

    private lateinit var mediaAutoFix: MediaAutoFix
    private lateinit var audioAutoFix: AudioAutoFix
    private lateinit var scrollTracker: ScrollTracker
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * One main-looper handler carries the timeout and both auto-start tasks, so cancelTimeout can
     * remove a pending timeout through it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Holds the one pending timeout runnable, or null when none is pending.
     */
    private var timeoutTask: Runnable? = null

    /**
     * This is a fragment field, not a view field, so it outlives view recreation and the automatic
     * first load runs once per fragment instance.
     */
    private var initialLoadDone = false

    /**
     * These are built on first access; feedsListenerWrapper is first touched in onCreateView, and
     * the view models in onViewCreated.
     */
    private val feedViewModel by lazy(FeedViewModelInit(this))
    private val operationViewModel by lazy(OperationViewModelInit(this))
    private val commentOperationViewModel by lazy(CommentOperationViewModelInit(this))

    private val feedsListenerWrapper by lazy(FeedsListenerWrapperInit(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_my_collected_feed, container, false)

        // 初始化视图
        refreshLayout = view.findViewById(R.id.feeds_refresh_layout)
        recyclerView = view.findViewById(R.id.my_collected_feeds_recycle_view)
        emptyView = view.findViewById(R.id.my_collected_feed_empty_view)

        // 初始化RecyclerView
        adapter = FeedAdapter()
        // Kept as a field because the same instance is shared by recyclerView, mediaAutoFix and
        // audioAutoFix.
        layoutManager = LinearLayoutManager(requireContext())

        // 设置刷新监听
        refreshLayout.setColorSchemeResources(R.color.swipe_loading)
        refreshLayout.setOnRefreshListener(RefreshListener(this))

        val commentBinder = CommentBinder().apply {
            callback = CommentClickHandler(this@MyCollectedFeedFragment)
        }

        // postBinder and feedCardBinder are added to the wrapper both as listener and as binder,
        // while the video, image and topic binders are added only as binders.
        val postBinder = PostBinder().apply {
            feedsListenerWrapper.addListener(this)
            feedsListenerWrapper.addBinder(this)
        }

        val videoBinder = VideoBinder().apply {
            feedsListenerWrapper.addBinder(this)
        }

        val imageBinder = ImageBinder().apply {
            feedsListenerWrapper.addBinder(this)
        }

        val topicBinder = TopicBinder(
            requireContext(),
            onItemClick = TopicClickHandler(this@MyCollectedFeedFragment)
        ).apply {
            feedsListenerWrapper.addBinder(this)
        }

        val feedCardBinder = FeedCardBinder().apply {
            feedsListenerWrapper.addBinder(this)
            feedsListenerWrapper.addListener(this)
        }

        // 配置RecyclerView
        recyclerView.apply {
            // Inside apply, a bare adapter would resolve to RecyclerView's own property, so the
            // fragment's field must be named with a qualified this.
            adapter = this@MyCollectedFeedFragment.adapter
            layoutManager = this@MyCollectedFeedFragment.layoutManager
        }

        // 注册适配器数据变化观察
        adapter.registerAdapterDataObserver(
            EmptyViewObserver(recyclerView, emptyView)
        )

        // Each item class maps to exactly one binder; PlaceholderBinder is the only binder created
        // inline and not kept in a local.
        adapter.register(FeedItem::class.java, feedCardBinder)
        adapter.register(TopicItem::class.java, topicBinder)
        adapter.register(PostItem::class.java, postBinder)
        adapter.register(VideoItem::class.java, videoBinder)
        adapter.register(CommentItem::class.java, commentBinder)
        adapter.register(ImageItem::class.java, imageBinder)
        adapter.register(PlaceholderItem::class.java, PlaceholderBinder())

        // recyclerView is passed three times here, once for each of the last three view
        // parameters.
        mediaAutoFix = MediaAutoFix(
            requireActivity(), recyclerView, layoutManager, recyclerView, recyclerView, this@MyCollectedFeedFragment
        )
        audioAutoFix = AudioAutoFix(this@MyCollectedFeedFragment, recyclerView, layoutManager)
        scrollTracker = ScrollTracker(recyclerView)

        // 设置滚动监听
        recyclerView.addOnScrollListener(FeedScrollListener(this@MyCollectedFeedFragment))
        // Both scroll listeners stay on recyclerView for as long as this view exists.
        recyclerView.addOnScrollListener(FeedScrollStateListener(this@MyCollectedFeedFragment))

        return view
    }

    /**
     * The observers need viewLifecycleOwner, which exists only once onCreateView has returned, so
     * they are wired here and not there.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeFeedViewModel()
        observeCommentViewModel()
        mediaAutoFix.attach(this)
    }

    private fun observeFeedViewModel() {
        // feedData, feedState and feedNew use observe, and every other stream uses observeEvent.
        feedViewModel.feedData().observe(viewLifecycleOwner, FeedDataObserver(this))
        feedViewModel.feedState().observe(viewLifecycleOwner, FeedStateObserver(this))
        feedViewModel.feedRefresh().observeEvent(viewLifecycleOwner, FeedRefreshObserver(this))
        feedViewModel.feedEmpty().observeEvent(viewLifecycleOwner, FeedEmptyObserver(this))
        feedViewModel.feedError().observeEvent(viewLifecycleOwner, FeedErrorObserver(this))
        feedViewModel.feedAdd().observeEvent(viewLifecycleOwner, FeedAddObserver(this))
        feedViewModel.feedRemove().observeEvent(viewLifecycleOwner, FeedRemoveObserver(this))
        feedViewModel.feedUpdate().observeEvent(viewLifecycleOwner, FeedUpdateObserver(this))
        feedViewModel.feedTop().observeEvent(viewLifecycleOwner, FeedTopObserver(this))
        feedViewModel.feedDelete().observeEvent(viewLifecycleOwner, FeedDeleteObserver(this))
        feedViewModel.feedNew().observe(viewLifecycleOwner, FeedNewObserver(this))
    }

    /**
     * The first load is started only after all feed and comment observers are registered, so its
     * results already have subscribers.
     */
    private fun observeCommentViewModel() {
        operationViewModel.commentState().observe(viewLifecycleOwner, CommentDataObserver(this))
        operationViewModel.commentError().observe(viewLifecycleOwner, CommentStateObserver(this))
        if (!initialLoadDone) {
            initialLoadDone = true
            loadFeeds()
        }
    }

    /**
     * loadType defaults to 0 and request to null, and both are passed unchanged to requestFeeds.
     */
    private fun loadFeeds(loadType: Int = 0, request: FeedRequest? = null) {
        feedViewModel.requestFeeds(loadType, request)

        // Cancelling first keeps at most one timeout pending; for example, loads at 0 s and 10 s
        // leave a single timeout due at 40 s.
        cancelTimeout()
        timeoutTask = TimeoutTask(this)
        // timeoutTask was assigned on the line above, so the non-null assertion holds here.
        mainHandler.postDelayed(timeoutTask!!, REQUEST_TIMEOUT)
    }

    private fun cancelTimeout() {
        timeoutTask?.let {
            // The task was posted on mainHandler, so it must be removed through the same handler.
            // This does nothing when no timeout is pending.
            mainHandler.removeCallbacks(it)
            // Clearing the field turns a second cancel into a no-op.
            timeoutTask = null
        }
    }

    /**
     * Called from outside the fragment; hiding pauses both helpers, and showing resumes them.
     */
    fun onTabHiddenChanged(hidden: Boolean) {
        Logger.info(myTag, "tabHidden = $hidden")

        if (hidden) {
            mediaAutoFix.pause()
            audioAutoFix.pause()
        } else {
           mediaAutoFix.resume()
            audioAutoFix.resume()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only requestCode and resultCode are forwarded; the data intent is not passed on.
        mediaAutoFix.onActivityResult(requestCode, resultCode)
    }

    /**
     * Auto-start runs only when userVisibleHint is true, and is posted so that it runs after
     * onResume has returned.
     */
    override fun onResume() {
        super.onResume()
        if(userVisibleHint){
            Logger.debug(myTag,"AutoStartResumeNormal")
            mainHandler.post(AutoStartResumeTask(this))
        }
    }

    /**
     * Unlike onResume, this path posts its auto-start task without checking userVisibleHint.
     */
    override fun onFragmentVisible() {
        Logger.info(myTag, "visible")
        Logger.debug(myTag,"AutoStartVisibleNormal")
        mainHandler.post(AutoStartVisibleTask(this))
    }

    override fun onFragmentInvisible() {
        Logger.info(myTag, "inVisible")
        mediaAutoFix.pause()
        audioAutoFix.pause()
    }

    override fun isVisibilityAware(): Boolean = true

    /**
     * Only mediaAutoFix is re-attached here, as in onViewCreated; audioAutoFix is not.
     */
    override fun onReenter() {
        mediaAutoFix.attach(this)
    }

    /**
     * Each helper is paused and then stopped; onResume does not resume them directly but posts
     * AutoStartResumeTask instead.
     */
    override fun onPause() {
        super.onPause()
        mediaAutoFix.pause()
        mediaAutoFix.stop()

        audioAutoFix.pause()
        audioAutoFix.stop()
    }

    /**
     * TimeoutTask was built with this fragment, and removing it stops it from running after
     * onDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelTimeout()
    }

    companion object {
        /**
         * postDelayed takes milliseconds, so 30_000L means 30 seconds.
         */
        private const val REQUEST_TIMEOUT = 30_000L
    }
}

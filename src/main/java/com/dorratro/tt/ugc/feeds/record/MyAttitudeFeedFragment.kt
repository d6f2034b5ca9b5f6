/*
 * Shows a paged feed of posts in a swipe-to-refresh RecyclerView and auto-plays media and audio as
 * the list scrolls or the page becomes visible. onCreateView builds the adapter, maps each feed
 * item class to its delegate, attaches scroll listeners, subscribes to view-model streams and then
 * requests the first page. Outside observer, listener and runnable classes are built with this
 * fragment and reach its private members through the companion accessors. Each load posts a
 * 30-second delayed runnable on the main handler, and the next load or onDestroy removes it before
 * it can fire.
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
import java.util.HashMap
import app.shared.AttitudeChangedObserver
import app.shared.AudioAutoFix
import app.shared.AutoPlayScrollListener
import app.shared.CommentEventObserver
import app.shared.CommentOperationObserver
import app.shared.CommentOperationViewModelProvider
import app.shared.EmptyViewObserver
import app.shared.FallbackFeed
import app.shared.FallbackFeedDelegate
import app.shared.FeedsAdapter
import app.shared.FeedsCursor
import app.shared.FeedsListenerWrapper
import app.shared.FeedsListenerWrapperProvider
import app.shared.FeedsRefreshListener
import app.shared.FeedsResultObserver
import app.shared.FeedsViewModelProvider
import app.shared.FollowEventObserver
import app.shared.HasMoreObserver
import app.shared.ImageFeed
import app.shared.ImageFeedDelegate
import app.shared.IntroFeed
import app.shared.IntroFeedDelegate
import app.shared.LinkClickHandler
import app.shared.LinkFeed
import app.shared.LinkFeedDelegate
import app.shared.LoadMoreScrollListener
import app.common.Logger
import app.shared.MediaAutoFix
import app.shared.MessageEventObserver
import app.shared.PostDeletedObserver
import app.shared.PostOperationObserver
import app.shared.RecyclerScrollHelper
import app.shared.RefreshStateObserver
import app.shared.RefreshTimeoutRunnable
import app.shared.ReportEventObserver
import app.shared.ResumeAutoPlayRunnable
import app.shared.ShareEventObserver
import app.shared.TextFeed
import app.shared.TextFeedClickListener
import app.shared.TextFeedDelegate
import app.shared.TopicOperationViewModelProvider
import app.shared.VideoFeed
import app.shared.VideoFeedDelegate
import app.shared.VisibleAutoPlayRunnable
import app.shared.VoiceFeed
import app.shared.VoiceFeedDelegate

class MyAttitudeFeedFragment : BaseFragment() {

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerAdapter: FeedsAdapter
    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var mediaAutoFix: MediaAutoFix
    private lateinit var audioAutoFix: AudioAutoFix
    private lateinit var scrollHelper: RecyclerScrollHelper
    /**
     * The pending delayed runnable from the last load, kept so it can be removed; null when none
     * is pending.
     */
    private var refreshRunnable: Runnable? = null
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Each view model is created on first access, which happens inside onCreateView through
     * observeOperations and observeFeeds.
     */
    private val feedsViewModel by lazy { FeedsViewModelProvider(this).invoke() }
    private val topicOperationViewModel by lazy { TopicOperationViewModelProvider(this).invoke() }
    private val commentOperationViewModel by lazy { CommentOperationViewModelProvider(this).invoke() }
    private val feedsListenerWrapper: FeedsListenerWrapper by lazy { FeedsListenerWrapperProvider(this).invoke() }
    private var viewCache: HashMap<Int,View>? = null

    override fun isVisibilityTracked() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_my_like_news_feed, container, false)
        recyclerView = root.findViewById(R.id.my_like_news_feeds_recycle_view)
        recyclerAdapter = FeedsAdapter()
        layoutManager = LinearLayoutManager(requireContext())
        // Inside run, a bare layoutManager means the RecyclerView's own property, so the
        // fragment's field has to be qualified with this@MyAttitudeFeedFragment.
        recyclerView.run {
            layoutManager = this@MyAttitudeFeedFragment.layoutManager
            adapter = recyclerAdapter
        }
        val emptyView = root.findViewById<TextView>(R.id.my_like_feed_empty_view)
        // Registered before any items reach the adapter, so the observer sees the first data
        // change, including an empty first page.
        recyclerAdapter.registerAdapterDataObserver(EmptyViewObserver(recyclerView, emptyView))

        // The text delegate gets its click listener directly; every other delegate gets listeners
        // through feedsListenerWrapper, and the image and intro delegates also get a second
        // type-specific bind.
        val txtDelegate = TextFeedDelegate()
        txtDelegate.setItemListener(TextFeedClickListener(this))
        val imgDelegate = ImageFeedDelegate()
        feedsListenerWrapper.bindImageDelegate(imgDelegate)
        feedsListenerWrapper.bindListener(imgDelegate)
        val videoDelegate = VideoFeedDelegate()
        feedsListenerWrapper.bindListener(videoDelegate)
        val introDelegate = IntroFeedDelegate()
        feedsListenerWrapper.bindListener(introDelegate)
        feedsListenerWrapper.bindIntroDelegate(introDelegate)
        val voiceDelegate = VoiceFeedDelegate()
        feedsListenerWrapper.bindListener(voiceDelegate)
        // A new LinkClickHandler is built for each click and given the clicked value.
        val linkDelegate = LinkFeedDelegate(requireContext()) {
            LinkClickHandler(this).invoke(it)
        }
        feedsListenerWrapper.bindListener(linkDelegate)

        // Each item class maps to exactly one delegate, and FallbackFeed has its own delegate as
        // well.
        recyclerAdapter.register(IntroFeed::class.java, introDelegate)
        recyclerAdapter.register(LinkFeed::class.java, linkDelegate)
        recyclerAdapter.register(ImageFeed::class.java, imgDelegate)
        recyclerAdapter.register(VideoFeed::class.java, videoDelegate)
        recyclerAdapter.register(TextFeed::class.java, txtDelegate)
        recyclerAdapter.register(VoiceFeed::class.java, voiceDelegate)
        recyclerAdapter.register(FallbackFeed::class.java, FallbackFeedDelegate())

        refreshLayout = root.findViewById(R.id.feeds_refresh_layout)
        refreshLayout.setColorSchemeResources(R.color.swipe_loading)
        refreshLayout.setOnRefreshListener(FeedsRefreshListener(this))
        mediaAutoFix = MediaAutoFix(requireActivity(), recyclerView, layoutManager, recyclerView, recyclerView, this)
        audioAutoFix = AudioAutoFix(this, recyclerView, layoutManager)
        scrollHelper = RecyclerScrollHelper(recyclerView)
        recyclerView.addOnScrollListener(AutoPlayScrollListener(this))
        recyclerView.addOnScrollListener(LoadMoreScrollListener(this))
        // Observers are attached before loadFeeds issues the first request.
        observeOperations()
        observeFeeds()
        loadFeeds()
        return root
    }

    private fun observeFeeds() {
        // Every subscription is tied to viewLifecycleOwner, so it ends with the view and is made
        // again when onCreateView runs for a new view.
        feedsViewModel.feedsResult().observe(viewLifecycleOwner, FeedsResultObserver(this))
        feedsViewModel.refreshState().observe(viewLifecycleOwner, RefreshStateObserver(this))
        feedsViewModel.attitudeChangedEvent().observeEvent(viewLifecycleOwner, AttitudeChangedObserver(this))
        feedsViewModel.postDeletedEvent().observeEvent(viewLifecycleOwner, PostDeletedObserver(this))
        feedsViewModel.shareEvent().observeEvent(viewLifecycleOwner, ShareEventObserver(this))
        feedsViewModel.commentEvent().observeEvent(viewLifecycleOwner, CommentEventObserver(this))
        feedsViewModel.followEvent().observeEvent(viewLifecycleOwner, FollowEventObserver(this))
        feedsViewModel.reportEvent().observeEvent(viewLifecycleOwner, ReportEventObserver(this))
        feedsViewModel.messageEvent().observeEvent(viewLifecycleOwner, MessageEventObserver(this))
        feedsViewModel.hasMore().observe(viewLifecycleOwner,HasMoreObserver(this))
    }

    private fun cancelRefreshCallback() {
        refreshRunnable?.let {
            // The runnable was posted through mainHandler.postDelayed, so it must be removed
            // from that same handler. Clearing the field makes a second call a no-op.
            mainHandler.removeCallbacks(it)
            refreshRunnable = null
        }
    }

    private fun observeOperations() {
        commentOperationViewModel.commentOperationResult().observe(viewLifecycleOwner, CommentOperationObserver(this))
        topicOperationViewModel.postOperationResult().observe(viewLifecycleOwner, PostOperationObserver(this))
    }

    /**
     * With the defaults (0, null) this asks for the first page. Example: a load at t=0 schedules
     * the runnable for t=30s; a second load at t=10s removes it and schedules a new one for t=40s.
     */
    private fun loadFeeds(finishPos: Int = 0, cursorWrapper: FeedsCursor? = null) {
        feedsViewModel.requestFeeds(finishPos, cursorWrapper)
        // Removing the old runnable before posting the new one leaves at most one pending.
        cancelRefreshCallback()
        // Delayed callback, cancelled by the next load or on destroy
        refreshRunnable = RefreshTimeoutRunnable(this)
        mainHandler.postDelayed(refreshRunnable, 30000)
    }

    /**
     * mediaAutoFix is a lateinit set in onCreateView, which runs before this, so it is initialised
     * here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mediaAutoFix.attach(this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mediaAutoFix.onActivityResult(requestCode, resultCode)
    }


    override fun onResume() {
        super.onResume()
        // Playback resumes only while the user-visible hint is true. Posting delays the start
        // until the current main-thread message has finished.
        if (userVisibleHint) {
            Logger.d(myTag, "AutoStartResumeNormal")
            mainHandler.post(ResumeAutoPlayRunnable(this))
        }
    }


    override fun onPageReentered() {
        // Repeats the attach done in onViewCreated for a page the user returns to.
        mediaAutoFix.attach(this)
    }

    override fun onVisible() {
        Logger.i(myTag, "visible")
        Logger.d(myTag, "AutoStartVisibleNormal")
        mainHandler.post(VisibleAutoPlayRunnable(this))
    }

    override fun onInvisible() {
        Logger.i(myTag, "inVisible")
        // Going invisible only pauses playback; onPause pauses and then stops both players.
        mediaAutoFix.pause()
        audioAutoFix.pause()
    }

    override fun onPause() {
        super.onPause()
        mediaAutoFix.pause()
        mediaAutoFix.stop()
        audioAutoFix.pause()
        audioAutoFix.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending runnable holds this fragment, so removing it stops it from running after
        // destruction.
        cancelRefreshCallback()
    }

    fun clearViewCache(){
        // Nothing is cleared while the map is null.
        viewCache?.clear()
    }

    /**
     * Public so a host can forward tab visibility: hiding pauses both players and showing calls
     * autoPlay on both.
     */
    fun onTabHidden(hidden: Boolean) {
        Logger.i(myTag, "tabHidden = $hidden")
        if (hidden) {
            mediaAutoFix.pause()
            audioAutoFix.pause()
        } else {
            mediaAutoFix.autoPlay()
            audioAutoFix.autoPlay()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    /**
     * Lets the outside classes built with this fragment reach its private members. Most accessors
     * return lateinit fields, so calling them before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    companion object{
        fun feedsViewModelOf(fragment:MyAttitudeFeedFragment) = fragment.feedsViewModel
        /**
         * Unlike loadFeeds, this has no defaults, so callers must pass a position and a cursor,
         * which may be null.
         */
        fun loadFeedsOf(fragment:MyAttitudeFeedFragment,finishPos: Int,cursorWrapper:FeedsCursor?) = fragment.loadFeeds(finishPos,cursorWrapper)
        fun recyclerAdapterOf(fragment:MyAttitudeFeedFragment) = fragment.recyclerAdapter
        fun mediaAutoFixOf(fragment:MyAttitudeFeedFragment) = fragment.mediaAutoFix
        fun audioAutoFixOf(fragment:MyAttitudeFeedFragment) = fragment.audioAutoFix
        fun recyclerViewOf(fragment:MyAttitudeFeedFragment) = fragment.recyclerView
        fun tagOf(fragment:MyAttitudeFeedFragment) = fragment.myTag
        /**
         * Lets outside callers remove the pending delayed runnable without starting a new load.
         */
        fun cancelRefreshOf(fragment:MyAttitudeFeedFragment) = fragment.cancelRefreshCallback()
        fun refreshLayoutOf(fragment:MyAttitudeFeedFragment) = fragment.refreshLayout
        fun topicOperationViewModelOf(fragment:MyAttitudeFeedFragment) = fragment.topicOperationViewModel

    }

}

/*
 * Shows the user's visited feeds in a pull-to-refresh list. onCreateView builds a FeedsAdapter
 * with one delegate per item class, wires refresh and scroll listeners, subscribes observers to
 * two view models and requests the first page. The observers and listeners are built with this
 * fragment and carry results from feedsViewModel and topicOperationViewModel back into the list.
 * One main-looper handler holds a 30-second refresh timeout, which is replaced on each request and
 * cleared in onDestroy; the same handler posts the auto-start runnables on resume and on becoming
 * visible. Media and audio helpers are paused when the tab is hidden, the fragment becomes
 * invisible or it pauses, and both are released in onPause.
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
import com.dorratro.tt.ugc.comment.CommentViewModel
import com.dorratro.tt.ugc.feeds.listener.FeedsListenerWrapper
import com.dorratro.tt.ugc.topic.viewmodel.PostOperationViewModel
import com.rennonix.ga.R
import r.b.ActionDelegate
import r.b.ActionHandler
import r.b.ActionItem
import r.b.AudioAutoFix
import r.b.AutoStartResumeRunnable
import r.b.AutoStartVisibleRunnable
import r.b.CommentCountObserver
import r.b.CommentDelegate
import r.b.CommentItem
import r.b.CommentOperationFactory
import r.b.EmptyObserver
import r.b.EmptyStateObserver
import r.b.ErrorObserver
import r.b.ExposureScrollListener
import r.b.FeedCardDelegate
import r.b.FeedCardItem
import r.b.FeedScrollListener
import r.b.FeedsAdapter
import r.b.FeedsListenerFactory
import r.b.FeedsQuery
import r.b.FeedsViewModelFactory
import r.b.HasMoreObserver
import r.b.ItemsObserver
import r.b.LikeDelegate
import r.b.LikeItem
import r.b.LoadingDelegate
import r.b.LoadingItem
import r.b.LoadingObserver
import r.b.Logger
import r.b.MediaAutoFix
import r.b.MoreClickHandler
import r.b.MoreDelegate
import r.b.MoreItem
import r.b.RefreshListener
import r.b.RefreshStateObserver
import r.b.RefreshTimeoutRunnable
import r.b.ReloadObserver
import r.b.ScrollToTopObserver
import r.b.ScrollTracker
import r.b.ShareDelegate
import r.b.ShareItem
import r.b.ToastObserver
import r.b.TopicOperationFactory
import r.b.UiStateObserver
import r.b.VisibilityObserver

/**
 * The lateinit views and helpers are assigned in onCreateView, so any callback that reaches them
 * earlier throws UninitializedPropertyAccessException.
 */
class MyVisitedFeedFragment : BaseFragment() {

    private lateinit var refreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var recyclerAdapter: FeedsAdapter
    private lateinit var layoutManager: LinearLayoutManager

    private lateinit var mediaAutoFix: MediaAutoFix
    private lateinit var audioAutoFix: AudioAutoFix
    private lateinit var scrollTracker: ScrollTracker
    /**
     * The handler is bound to the main looper, so the timeout and auto-start runnables run on the
     * UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the pending refresh timeout, or null when none is queued; cancelRefreshTimeout relies
     * on it to find what to remove.
     */
    private var refreshRunnable: Runnable? = null

    /**
     * Each lazy initializer runs on first access, so feedsListenerWrapper is created when the
     * delegates are wired in onCreateView.
     */
    private val feedsViewModel: MyVisitedFeedViewModel by lazy(FeedsViewModelFactory(this))
    private val topicOperationViewModel: PostOperationViewModel by lazy(TopicOperationFactory(this))
    private val commentOperationViewModel: CommentViewModel by lazy(CommentOperationFactory(this))
    private val feedsListenerWrapper: FeedsListenerWrapper by lazy(FeedsListenerFactory(this))

    companion object {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_my_visited_news_feed, container, false)
        recyclerView = view.findViewById(R.id.my_visited_news_feeds_recycle_view)

        recyclerAdapter = FeedsAdapter()
        layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = recyclerAdapter
        val myEmptyView = view.findViewById<TextView>(R.id.my_visited_feed_empty_view)
        // The observer gets the adapter's data-change callbacks together with the list and the
        // empty text view.
        recyclerAdapter.registerAdapterDataObserver(
            EmptyStateObserver(recyclerView, myEmptyView)
        )

        val actionDelegate = ActionDelegate()
        actionDelegate.setOnActionListener(
            ActionHandler(
                this
            )
        )
        val likeDelegate = LikeDelegate()
        // Only the like and card delegates are both attached to the wrapper and added as
        // listeners; the share, comment and more delegates are only added.
        feedsListenerWrapper.attach(likeDelegate)
        feedsListenerWrapper.addListener(likeDelegate)
        val shareDelegate = ShareDelegate().also {
            feedsListenerWrapper.addListener(it)
        }
        val commentDelegate = CommentDelegate().also {
            feedsListenerWrapper.addListener(it)
        }
        // MoreClickHandler is typed as a function from MoreItem, and the lambda passed to
        // MoreDelegate forwards each click to it.
        val moreClickHandler: (MoreItem) -> Unit = MoreClickHandler(this)
        val moreDelegate = MoreDelegate(requireContext()) { moreClickHandler(it) }.also {
            feedsListenerWrapper.addListener(it)
        }
        val cardDelegate = FeedCardDelegate().also {
            feedsListenerWrapper.addListener(it)
        }
        feedsListenerWrapper.attach(cardDelegate)
        // Seven item classes are registered, and each maps to one delegate. LoadingDelegate is
        // created inline, so no other reference to it is kept.
        recyclerAdapter.register(FeedCardItem::class.java, cardDelegate)
        recyclerAdapter.register(MoreItem::class.java, moreDelegate)
        recyclerAdapter.register(LikeItem::class.java, likeDelegate)
        recyclerAdapter.register(ShareItem::class.java, shareDelegate)
        recyclerAdapter.register(ActionItem::class.java, actionDelegate)
        recyclerAdapter.register(CommentItem::class.java, commentDelegate)
        recyclerAdapter.register(LoadingItem::class.java, LoadingDelegate())

        refreshLayout = view.findViewById(R.id.feeds_refresh_layout)
        refreshLayout.setColorSchemeResources(R.color.swipe_loading)
        refreshLayout.setOnRefreshListener(RefreshListener(this))

        // The same recyclerView is passed in three argument positions.
        mediaAutoFix = MediaAutoFix(requireActivity(), recyclerView, layoutManager, recyclerView, recyclerView, this)
        audioAutoFix = AudioAutoFix(this, recyclerView, layoutManager)
        scrollTracker = ScrollTracker(recyclerView)
        recyclerView.addOnScrollListener(FeedScrollListener(this))
        recyclerView.addOnScrollListener(ExposureScrollListener(this))

        // The observers are registered before requestFeeds calls loadFeeds.
        observeListState()
        observeFeedsData()
        requestFeeds()
        return view
    }

    /**
     * items, loading and error use plain observe, while the other seven streams use observeEvent.
     * All ten are bound to viewLifecycleOwner.
     */
    private fun observeFeedsData() {
        feedsViewModel.items.observe(viewLifecycleOwner, ItemsObserver(this))
        feedsViewModel.loading.observe(viewLifecycleOwner, LoadingObserver(this))
        feedsViewModel.refreshState.observeEvent(viewLifecycleOwner, RefreshStateObserver(this))
        feedsViewModel.hasMore.observeEvent(viewLifecycleOwner, HasMoreObserver(this))
        feedsViewModel.empty.observeEvent(viewLifecycleOwner, EmptyObserver(this))
        feedsViewModel.toast.observeEvent(viewLifecycleOwner, ToastObserver(this))
        feedsViewModel.reload.observeEvent(viewLifecycleOwner, ReloadObserver(this))
        feedsViewModel.scrollToTop.observeEvent(viewLifecycleOwner, ScrollToTopObserver(this))
        feedsViewModel.visibility.observeEvent(viewLifecycleOwner, VisibilityObserver(this))
        feedsViewModel.error.observe(viewLifecycleOwner, ErrorObserver(this))
    }

    /**
     * Does nothing when no timeout is pending, so requestFeeds and onDestroy can call it
     * unconditionally.
     */
    private fun cancelRefreshTimeout() {
        refreshRunnable?.let {
            handler.removeCallbacks(it)
            refreshRunnable = null
        }
    }

    private fun observeListState() {
        topicOperationViewModel.uiState.observe(viewLifecycleOwner, UiStateObserver(this))
        topicOperationViewModel.commentCount.observe(viewLifecycleOwner, CommentCountObserver(this))
    }

    /**
     * The call in onCreateView uses the defaults, feedId 0 and a null query.
     */
    private fun requestFeeds(feedId: Int = 0, query: FeedsQuery? = null) {
        feedsViewModel.loadFeeds(feedId, query)
        // Cancelling before posting keeps at most one timeout queued. For example, a request at 0
        // s followed by one at 10 s removes the first runnable, so the timeout fires at 40 s.
        cancelRefreshTimeout()
        refreshRunnable = RefreshTimeoutRunnable(this)
        // The delay is 30000 ms, which is 30 seconds. The runnable is posted on handler, so
        // cancelRefreshTimeout must remove it from that same handler.
        handler.postDelayed(refreshRunnable, 30000)
    }

    /**
     * onViewCreated runs after onCreateView returns, so mediaAutoFix is already assigned when
     * attach is called.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mediaAutoFix.attach(this)
    }

    fun onTabHidden(tabHidden: Boolean) {
        Logger.info(myTag, "tabHidden = $tabHidden")
        // true pauses both media and audio, and false resumes both. The call is the same whichever
        // state they were in before.
        if (tabHidden) {
            mediaAutoFix.pause()
            audioAutoFix.pause()
        } else {
            mediaAutoFix.resume()
            audioAutoFix.resume()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only requestCode and resultCode are forwarded; the result Intent is not.
        mediaAutoFix.onActivityResult(requestCode, resultCode)
    }

    override fun onResume() {
        super.onResume()
        // The auto-start runs only while userVisibleHint is true. Posting it defers the work until
        // after onResume returns.
        if (userVisibleHint) {
            Logger.debug(myTag, "AutoStartResumeNormal")
            handler.post(
                AutoStartResumeRunnable(
                    this
                )
            )
        }
    }

    override fun onVisible() {
        Logger.info(myTag, "visible")
        Logger.debug(myTag, "AutoStartVisibleNormal")
        // Unlike onResume, this posts without any visibility check.
        handler.post(
            AutoStartVisibleRunnable(
                this
            )
        )
    }

    override fun onInvisible() {
        Logger.info(myTag, "inVisible")
        mediaAutoFix.pause()
        audioAutoFix.pause()
    }

    override fun onFragmentShow() {
        mediaAutoFix.attach(this)
    }

    override fun onPause() {
        super.onPause()
        // Both helpers are paused and then released. onFragmentShow and onViewCreated call
        // mediaAutoFix.attach again, but nothing shown re-attaches audioAutoFix.
        mediaAutoFix.pause()
        mediaAutoFix.release()
        audioAutoFix.pause()
        audioAutoFix.release()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes a pending timeout so RefreshTimeoutRunnable does not run after the fragment is
        // destroyed.
        cancelRefreshTimeout()
    }

    override fun shouldKeepAlive() = true

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

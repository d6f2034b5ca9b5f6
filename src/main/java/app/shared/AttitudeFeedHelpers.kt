package app.shared

import androidx.lifecycle.Observer
import app.common.Logger
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dorratro.tt.ugc.feeds.record.MyAttitudeFeedFragment
import com.dorratro.tt.ugc.feeds.record.MyAttitudeFeedFragment.Companion.audioAutoFixOf
import com.dorratro.tt.ugc.feeds.record.MyAttitudeFeedFragment.Companion.cancelRefreshOf
import com.dorratro.tt.ugc.feeds.record.MyAttitudeFeedFragment.Companion.feedsViewModelOf
import com.dorratro.tt.ugc.feeds.record.MyAttitudeFeedFragment.Companion.loadFeedsOf
import com.dorratro.tt.ugc.feeds.record.MyAttitudeFeedFragment.Companion.mediaAutoFixOf
import com.dorratro.tt.ugc.feeds.record.MyAttitudeFeedFragment.Companion.recyclerAdapterOf
import com.dorratro.tt.ugc.feeds.record.MyAttitudeFeedFragment.Companion.refreshLayoutOf
import com.dorratro.tt.ugc.feeds.record.MyAttitudeFeedFragment.Companion.tagOf
import unnamed.IntentRouter

/** The text rows' actions, as the other rows'. */
class TextFeedClickListener(fragment: MyAttitudeFeedFragment) : FeedsListenerWrapper(fragment)

/** A link post opens its page. */
class LinkClickHandler(val fragment: MyAttitudeFeedFragment) {
    operator fun invoke(feed: LinkFeed) = IntentRouter.openWebPage(fragment.requireContext(), feed.url)
}

/** A swipe loads the first page again. */
class FeedsRefreshListener(val fragment: MyAttitudeFeedFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = loadFeedsOf(fragment, 0, null)
}

/** At the end of the list, the next page (while the server has more). */
class LoadMoreScrollListener(val fragment: MyAttitudeFeedFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val vm = feedsViewModelOf(fragment)
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && vm.hasMore().value == true) {
            loadFeedsOf(fragment, recyclerAdapterOf(fragment).itemCount, vm.feedsResult().value?.cursor)
        }
    }
}

/** When the list stops, the visible video and voice play. */
class AutoPlayScrollListener(val fragment: MyAttitudeFeedFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) ResumeAutoPlayRunnable(fragment).run()
    }
}

/** No answer in time: the spinner stops. */
class RefreshTimeoutRunnable(val fragment: MyAttitudeFeedFragment) : Runnable {
    override fun run() {
        refreshLayoutOf(fragment).isRefreshing = false
    }
}

open class ResumeAutoPlayRunnable(val fragment: MyAttitudeFeedFragment) : Runnable {
    override fun run() {
        mediaAutoFixOf(fragment).autoPlay()
        audioAutoFixOf(fragment).autoPlay()
    }
}

class VisibleAutoPlayRunnable(fragment: MyAttitudeFeedFragment) : ResumeAutoPlayRunnable(fragment)

/** A page of posts: the list shows it. */
class FeedsResultObserver(val fragment: MyAttitudeFeedFragment) : Observer<FeedsResult> {
    override fun onChanged(result: FeedsResult?) {
        cancelRefreshOf(fragment)
        refreshLayoutOf(fragment).isRefreshing = false
        recyclerAdapterOf(fragment).setItems(result?.feeds.orEmpty())
    }
}

class RefreshStateObserver(val fragment: MyAttitudeFeedFragment) : Observer<Boolean> {
    override fun onChanged(refreshing: Boolean?) {
        refreshLayoutOf(fragment).isRefreshing = refreshing == true
    }
}

class HasMoreObserver(val fragment: MyAttitudeFeedFragment) : Observer<Boolean> {
    override fun onChanged(more: Boolean?) = Logger.d(tagOf(fragment), "hasMore = $more")
}

/** A post that changed (liked, commented, shared, its author followed, deleted): the list shows the view model's list. */
open class FeedChangedObserver<T>(val fragment: MyAttitudeFeedFragment) : Observer<T> {
    override fun onChanged(t: T?) = recyclerAdapterOf(fragment).setItems(feedsViewModelOf(fragment).feedsResult().value?.feeds.orEmpty())
}

class AttitudeChangedObserver(fragment: MyAttitudeFeedFragment) : FeedChangedObserver<Feed>(fragment)
class PostDeletedObserver(fragment: MyAttitudeFeedFragment) : FeedChangedObserver<Int>(fragment)
class ShareEventObserver(fragment: MyAttitudeFeedFragment) : FeedChangedObserver<Feed>(fragment)
class CommentEventObserver(fragment: MyAttitudeFeedFragment) : FeedChangedObserver<Feed>(fragment)
class FollowEventObserver(fragment: MyAttitudeFeedFragment) : FeedChangedObserver<Feed>(fragment)

/** The server's message (a refused operation, a failed load). */
open class MessageEventObserver(val fragment: MyAttitudeFeedFragment) : Observer<String> {
    override fun onChanged(text: String?) = toast(fragment, text)
}

class ReportEventObserver(fragment: MyAttitudeFeedFragment) : MessageEventObserver(fragment)

/** An operation's answer goes into the feed's list. */
open class PostOperationObserver(val fragment: MyAttitudeFeedFragment) : Observer<PostOperation> {
    override fun onChanged(op: PostOperation?) {
        op?.let { feedsViewModelOf(fragment).onOperation(it) }
    }
}

class CommentOperationObserver(fragment: MyAttitudeFeedFragment) : PostOperationObserver(fragment)

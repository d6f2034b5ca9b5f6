package r.b

import android.content.Context
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.shared.Feed
import app.shared.FeedDelegate
import app.shared.FeedItemListener
import app.shared.FeedsResult
import app.shared.PostOperation
import com.dorratro.tt.ugc.comment.CommentViewModel
import com.dorratro.tt.ugc.feeds.listener.FeedsListenerWrapper
import com.dorratro.tt.ugc.feeds.record.MyVisitedFeedFragment
import com.dorratro.tt.ugc.feeds.record.MyVisitedFeedViewModel
import com.dorratro.tt.ugc.topic.viewmodel.PostOperationViewModel
import com.rennonix.ga.R
import org.json.JSONObject
import unnamed.IntentRouter

typealias Logger = app.shared.Logger
typealias AudioAutoFix = app.shared.AudioAutoFix
typealias MediaAutoFix = app.shared.MediaAutoFix
typealias EmptyStateObserver = app.shared.EmptyViewObserver
typealias FeedsAdapter = app.shared.FeedsAdapter
typealias ScrollTracker = app.shared.RecyclerScrollHelper
typealias FeedsQuery = app.shared.FeedsCursor

/** A visited post's row, by its kind; its extra line is its post type's. */
open class VisitedItem(json: JSONObject) : Feed(json) {
    override fun extra(context: Context) = of(json).extra(context)
}
class FeedCardItem(json: JSONObject) : VisitedItem(json)
class MoreItem(json: JSONObject) : VisitedItem(json) {
    val url get() = json.optString("url")
}
class ShareItem(json: JSONObject) : VisitedItem(json)
class ActionItem(json: JSONObject) : VisitedItem(json)
class CommentItem(json: JSONObject) : VisitedItem(json)
class LikeItem(json: JSONObject) : VisitedItem(json)
class LoadingItem(json: JSONObject) : VisitedItem(json)

class FeedCardDelegate : FeedDelegate<FeedCardItem>()
class ShareDelegate : FeedDelegate<ShareItem>()
class CommentDelegate : FeedDelegate<CommentItem>()
class LikeDelegate : FeedDelegate<LikeItem>()
class LoadingDelegate : FeedDelegate<LoadingItem>()
class ActionDelegate : FeedDelegate<ActionItem>() {
    fun setOnActionListener(l: FeedItemListener) = setItemListener(l)
}
class MoreDelegate(val context: Context, val onMore: (MoreItem) -> Unit) : FeedDelegate<MoreItem>() {
    override fun onClick(feed: MoreItem) = onMore(feed)
}

private fun <T : ViewModel> MyVisitedFeedFragment.vm(type: Class<T>) =
    ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(type)

private val MyVisitedFeedFragment.list get() = requireView().findViewById<RecyclerView>(R.id.my_visited_news_feeds_recycle_view)
private val MyVisitedFeedFragment.adapter get() = list.adapter as FeedsAdapter
private val MyVisitedFeedFragment.refresh get() = requireView().findViewById<SwipeRefreshLayout>(R.id.feeds_refresh_layout)
private val MyVisitedFeedFragment.feeds get() = vm(MyVisitedFeedViewModel::class.java)
private val MyVisitedFeedFragment.ops get() = vm(PostOperationViewModel::class.java)

class FeedsViewModelFactory(val fragment: MyVisitedFeedFragment) : () -> MyVisitedFeedViewModel {
    override fun invoke() = fragment.feeds
}

class TopicOperationFactory(val fragment: MyVisitedFeedFragment) : () -> PostOperationViewModel {
    override fun invoke() = fragment.ops
}

class CommentOperationFactory(val fragment: MyVisitedFeedFragment) : () -> CommentViewModel {
    override fun invoke() = fragment.vm(CommentViewModel::class.java)
}

class FeedsListenerFactory(val fragment: MyVisitedFeedFragment) : () -> FeedsListenerWrapper {
    override fun invoke() = FeedsListenerWrapper(fragment)
}

/** The topic rows' actions, as the other rows'. */
class ActionHandler(fragment: MyVisitedFeedFragment) : FeedItemListener by FeedsListenerWrapper(fragment)

/** A link post opens its page. */
class MoreClickHandler(val fragment: MyVisitedFeedFragment) : (MoreItem) -> Unit {
    override fun invoke(item: MoreItem) = IntentRouter.openWebPage(fragment.requireContext(), item.url)
}

class RefreshListener(val fragment: MyVisitedFeedFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() = fragment.feeds.loadFeeds(0, null)
}

/** At the end of the list, the next page (while the server has more). */
class FeedScrollListener(val fragment: MyVisitedFeedFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val vm = fragment.feeds
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && vm.hasMore().value == true) {
            vm.loadFeeds(fragment.adapter.itemCount, vm.feedsResult().value?.cursor)
        }
    }
}

/** When the list stops, the visible video plays. */
class ExposureScrollListener(val fragment: MyVisitedFeedFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) AutoStartResumeRunnable(fragment).run()
    }
}

class RefreshTimeoutRunnable(val fragment: MyVisitedFeedFragment) : Runnable {
    override fun run() {
        fragment.view?.let { fragment.refresh.isRefreshing = false }
    }
}

open class AutoStartResumeRunnable(val fragment: MyVisitedFeedFragment) : Runnable {
    override fun run() {
        MediaAutoFix.attached[fragment]?.autoPlay()
    }
}

class AutoStartVisibleRunnable(fragment: MyVisitedFeedFragment) : AutoStartResumeRunnable(fragment)

class ItemsObserver(val fragment: MyVisitedFeedFragment) : Observer<FeedsResult> {
    override fun onChanged(result: FeedsResult?) {
        fragment.refresh.isRefreshing = false
        fragment.adapter.setItems(result?.feeds.orEmpty())
    }
}

class LoadingObserver(val fragment: MyVisitedFeedFragment) : Observer<Boolean> {
    override fun onChanged(loading: Boolean?) {
        fragment.refresh.isRefreshing = loading == true
    }
}

/** A post that changed or went: the list shows the view model's list. */
open class ListChangedObserver<T>(val fragment: MyVisitedFeedFragment) : Observer<T> {
    override fun onChanged(t: T?) = fragment.adapter.setItems(fragment.feeds.feedsResult().value?.feeds.orEmpty())
}

class RefreshStateObserver(fragment: MyVisitedFeedFragment) : ListChangedObserver<Unit>(fragment)
class ReloadObserver(fragment: MyVisitedFeedFragment) : ListChangedObserver<Int>(fragment)
class VisibilityObserver(fragment: MyVisitedFeedFragment) : ListChangedObserver<Feed>(fragment)

class HasMoreObserver(val fragment: MyVisitedFeedFragment) : Observer<List<Feed>> {
    override fun onChanged(page: List<Feed>?) = Logger.info(fragment.myTag, "page of ${page?.size}")
}

class EmptyObserver(val fragment: MyVisitedFeedFragment) : Observer<Unit> {
    override fun onChanged(t: Unit?) = Logger.info(fragment.myTag, "empty")
}

class ScrollToTopObserver(val fragment: MyVisitedFeedFragment) : Observer<Unit> {
    override fun onChanged(t: Unit?) = fragment.list.scrollToPosition(0)
}

/** The server's message (a failed load, a refused operation). */
open class ToastObserver(val fragment: MyVisitedFeedFragment) : Observer<String> {
    override fun onChanged(text: String?) = app.shared.toast(fragment, text)
}

class ErrorObserver(fragment: MyVisitedFeedFragment) : ToastObserver(fragment)

/** An operation's answer goes into the list; a refusal is told; a comment counts. */
class UiStateObserver(val fragment: MyVisitedFeedFragment) : Observer<PostOperation> {
    override fun onChanged(op: PostOperation?) {
        op ?: return
        if (op.post == null) {
            fragment.feeds.error.value = op.message
            return
        }
        fragment.feeds.onOperation(op)
        if (op.action == "comment") fragment.ops.commentCount.value = op.post.optInt("commentCount")
    }
}

class CommentCountObserver(val fragment: MyVisitedFeedFragment) : Observer<Int> {
    override fun onChanged(count: Int?) = Logger.info(fragment.myTag, "comments = $count")
}

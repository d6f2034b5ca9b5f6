/*
 * Fits the visited-posts page onto the shared feed-page helpers: row classes for each post kind,
 * delegates that render them, and small adapters that hand the fragment to listeners, runnables
 * and observers. View models are looked up through the fragment and scoped to it, so every helper
 * reaches the same MyVisitedFeedViewModel and PostOperationViewModel. Each refresh, scroll,
 * auto-play and observer helper builds its own FeedPage over the recycler view and refresh layout.
 * Operation answers go from UiStateObserver into the feeds view model, refusals go into its error
 * value, and comment counts go into the operation view model. The helpers that touch the list need
 * the fragment's view to exist.
 */
package r.b

import android.content.Context
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.shared.Feed
import app.shared.FeedDelegate
import app.shared.FeedItemListener
import app.shared.FeedPage
import app.shared.FeedPageAutoPlay
import app.shared.FeedPageAutoPlayScrollListener
import app.shared.FeedPageChangedObserver
import app.shared.FeedPageLoadMoreListener
import app.shared.FeedPageRefreshListener
import app.shared.FeedPageRefreshTimeout
import app.shared.FeedPageRefreshingObserver
import app.shared.FeedPageResultObserver
import app.shared.PostOperation
import com.dorratro.tt.ugc.comment.CommentViewModel
import com.dorratro.tt.ugc.feeds.listener.FeedsListenerWrapper
import com.dorratro.tt.ugc.feeds.record.MyVisitedFeedFragment
import com.dorratro.tt.ugc.feeds.record.MyVisitedFeedViewModel
import com.dorratro.tt.ugc.topic.viewmodel.PostOperationViewModel
import com.rennonix.ga.R
import org.json.JSONObject
import unnamed.IntentRouter

/**
 * Local names for shared types; they add no behaviour of their own.
 */
typealias Logger = app.common.Logger
typealias AudioAutoFix = app.shared.AudioAutoFix
typealias MediaAutoFix = app.shared.MediaAutoFix
typealias EmptyStateObserver = app.shared.EmptyViewObserver
typealias FeedsAdapter = app.shared.FeedsAdapter
typealias ScrollTracker = app.shared.RecyclerScrollHelper
typealias FeedsQuery = app.shared.FeedsCursor

/** A visited post's row, by its kind; its extra line is its post type's. */
open class VisitedItem(json: JSONObject) : Feed(json) {
    /**
     * Hands the work to whatever of returns for the same JSON, so that object's extra(context)
     * decides the line, not this row class.
     */
    override fun extra(context: Context) = of(json).extra(context)
}
class FeedCardItem(json: JSONObject) : VisitedItem(json)
class MoreItem(json: JSONObject) : VisitedItem(json) {
    /**
     * Read from the JSON again on each access; org.json's optString gives an empty string, not
     * null, when the key is missing.
     */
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
    /**
     * Forwards to the base delegate's setItemListener.
     */
    fun setOnActionListener(l: FeedItemListener) = setItemListener(l)
}
class MoreDelegate(val context: Context, val onMore: (MoreItem) -> Unit) : FeedDelegate<MoreItem>() {
    /**
     * A click goes to the onMore callback given at construction, and the delegate does nothing
     * else with it.
     */
    override fun onClick(feed: MoreItem) = onMore(feed)
}

/**
 * ViewModelProvider keeps one instance per class in the fragment's store, so each call with the
 * same class returns the same view model for as long as the fragment lives. NewInstanceFactory
 * needs a public no-argument constructor.
 */
private fun <T : ViewModel> MyVisitedFeedFragment.vm(type: Class<T>) =
    ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(type)

/**
 * Looked up anew on each access through requireView, which throws while the fragment has no view,
 * before it is created or after it is destroyed.
 */
private val MyVisitedFeedFragment.list get() = requireView().findViewById<RecyclerView>(R.id.my_visited_news_feeds_recycle_view)
private val MyVisitedFeedFragment.feeds get() = vm(MyVisitedFeedViewModel::class.java)
private val MyVisitedFeedFragment.ops get() = vm(PostOperationViewModel::class.java)
/**
 * Each access builds a new FeedPage, so every listener and observer below holds its own. The
 * lambda puts off reading the feeds view model until the page asks for it.
 */
private val MyVisitedFeedFragment.page get() = FeedPage(this, R.id.my_visited_news_feeds_recycle_view, R.id.feeds_refresh_layout) { feeds }

class FeedsViewModelFactory(val fragment: MyVisitedFeedFragment) : () -> MyVisitedFeedViewModel {
    /**
     * Returns the fragment-scoped instance, so repeated invocations give the same view model.
     */
    override fun invoke() = fragment.feeds
}

class TopicOperationFactory(val fragment: MyVisitedFeedFragment) : () -> PostOperationViewModel {
    override fun invoke() = fragment.ops
}

class CommentOperationFactory(val fragment: MyVisitedFeedFragment) : () -> CommentViewModel {
    override fun invoke() = fragment.vm(CommentViewModel::class.java)
}

class FeedsListenerFactory(val fragment: MyVisitedFeedFragment) : () -> FeedsListenerWrapper {
    /**
     * Each invocation builds a new wrapper, unlike the view model factories above.
     */
    override fun invoke() = FeedsListenerWrapper(fragment)
}

/** The topic rows' actions, as the other rows'. */
class ActionHandler(fragment: MyVisitedFeedFragment) : FeedItemListener by FeedsListenerWrapper(fragment)

/** A link post opens its page. */
class MoreClickHandler(val fragment: MyVisitedFeedFragment) : (MoreItem) -> Unit {
    /**
     * requireContext throws if the fragment is no longer attached when the tap arrives.
     */
    override fun invoke(item: MoreItem) = IntentRouter.openWebPage(fragment.requireContext(), item.url)
}

class RefreshListener(fragment: MyVisitedFeedFragment) : FeedPageRefreshListener(fragment.page)
class FeedScrollListener(fragment: MyVisitedFeedFragment) : FeedPageLoadMoreListener(fragment.page)
class ExposureScrollListener(fragment: MyVisitedFeedFragment) : FeedPageAutoPlayScrollListener(fragment.page)
class RefreshTimeoutRunnable(fragment: MyVisitedFeedFragment) : FeedPageRefreshTimeout(fragment.page)
open class AutoStartResumeRunnable(fragment: MyVisitedFeedFragment) : FeedPageAutoPlay(fragment.page)
/**
 * Keeps AutoStartResumeRunnable's behaviour unchanged under a second name.
 */
class AutoStartVisibleRunnable(fragment: MyVisitedFeedFragment) : AutoStartResumeRunnable(fragment)
class ItemsObserver(fragment: MyVisitedFeedFragment) : FeedPageResultObserver(fragment.page)
class LoadingObserver(fragment: MyVisitedFeedFragment) : FeedPageRefreshingObserver(fragment.page)
open class ListChangedObserver<T>(fragment: MyVisitedFeedFragment) : FeedPageChangedObserver<T>(fragment.page)

class RefreshStateObserver(fragment: MyVisitedFeedFragment) : ListChangedObserver<Unit>(fragment)
class ReloadObserver(fragment: MyVisitedFeedFragment) : ListChangedObserver<Int>(fragment)
class VisibilityObserver(fragment: MyVisitedFeedFragment) : ListChangedObserver<Feed>(fragment)

class HasMoreObserver(val fragment: MyVisitedFeedFragment) : Observer<List<Feed>> {
    /**
     * A null list is logged as "page of null", because the safe call gives a null size, which the
     * template prints.
     */
    override fun onChanged(page: List<Feed>?) = Logger.info(fragment.myTag, "page of ${page?.size}")
}

class EmptyObserver(val fragment: MyVisitedFeedFragment) : Observer<Unit> {
    override fun onChanged(t: Unit?) = Logger.info(fragment.myTag, "empty")
}

class ScrollToTopObserver(val fragment: MyVisitedFeedFragment) : Observer<Unit> {
    /**
     * Jumps to the first row without animation; like list, it needs the fragment's view.
     */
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
        // A null emission is ignored.
        op ?: return
        // An answer without a post is a refusal. Its message goes to the feeds view model's error
        // value rather than being toasted here, and the list stays as it was.
        if (op.post == null) {
            fragment.feeds.error.value = op.message
            return
        }
        // The list is updated first and the count second. optInt gives 0 when the answer's post
        // has no commentCount key, so such an answer sets the count to 0.
        fragment.feeds.onOperation(op)
        if (op.action == "comment") fragment.ops.commentCount.value = op.post.optInt("commentCount")
    }
}

class CommentCountObserver(val fragment: MyVisitedFeedFragment) : Observer<Int> {
    override fun onChanged(count: Int?) = Logger.info(fragment.myTag, "comments = $count")
}

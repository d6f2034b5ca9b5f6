/*
 * Fits the collected-posts page onto the shared feed-page helpers: row classes chosen by each
 * post's JSON type, delegates that render them, a feeds view model of kind "collected", one
 * operation view model, and adapters that hand the fragment to listeners, runnables and observers.
 * Post and comment operations both go through CollectedOperationViewModel, because the listener
 * wrapper returns it for both. Answers come back through CommentDataObserver: refusals go to that
 * view model's feedError, and the rest go to the feeds view model's onOperation. Each refresh,
 * scroll, auto-play and observer helper builds its own FeedPage, and the helpers that touch the
 * list need the fragment's view.
 */
package shared.components

import android.content.Context
import androidx.lifecycle.Observer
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
import app.shared.FeedsCursor
import app.shared.FeedsListenerWrapper
import app.shared.FeedsViewModel
import app.shared.PostOperation
import app.shared.TopicOperationViewModel
import com.dorratro.tt.ugc.feeds.record.MyCollectedFeedFragment
import com.rennonix.ga.R
import org.json.JSONObject

typealias Logger = app.common.Logger
typealias AudioAutoFix = app.shared.AudioAutoFix
typealias MediaAutoFix = app.shared.MediaAutoFix
typealias EmptyViewObserver = app.shared.EmptyViewObserver
typealias FeedAdapter = app.shared.FeedsAdapter
typealias ScrollTracker = app.shared.RecyclerScrollHelper
typealias FeedRequest = FeedsCursor

class PostItem(json: JSONObject) : app.shared.TextFeed(json)
class ImageItem(json: JSONObject) : app.shared.ImageFeed(json)
class VideoItem(json: JSONObject) : app.shared.VideoFeed(json)
class TopicItem(json: JSONObject) : app.shared.IntroFeed(json)
class FeedItem(json: JSONObject) : app.shared.VoiceFeed(json)
class CommentItem(json: JSONObject) : Feed(json)
class PlaceholderItem(json: JSONObject) : Feed(json)

class PostBinder : FeedDelegate<PostItem>()
class ImageBinder : FeedDelegate<ImageItem>()
class VideoBinder : FeedDelegate<VideoItem>()
class FeedCardBinder : FeedDelegate<FeedItem>()
class PlaceholderBinder : FeedDelegate<PlaceholderItem>()
class CommentBinder : FeedDelegate<CommentItem>() {
    /**
     * Reads and writes the delegate's own listener field, so this property and
     * CollectedListenerWrapper's addListener or addBinder fill one slot, and whichever runs last
     * wins.
     */
    var callback: FeedItemListener?
        get() = listener
        set(value) { listener = value }
}
class TopicBinder(val context: Context, val onItemClick: (TopicItem) -> Unit) : FeedDelegate<TopicItem>() {
    /**
     * A tap hands the item to the callback given at construction.
     */
    override fun onClick(feed: TopicItem) = onItemClick(feed)
}

/** The posts that the signed-in user collected ("feed.list" kind "collected"). */
class CollectedFeedViewModel : FeedsViewModel() {
    override val kind = "collected"

    /**
     * Picks the row class from the JSON's type string. A missing type reads as an empty string
     * and, like any type not listed, gives a PlaceholderItem. For example, {"type":"link"} gives a
     * FeedItem, the type FeedCardBinder handles.
     */
    override fun item(json: JSONObject): Feed = when (json.optString("type")) {
        "text" -> PostItem(json)
        "image" -> ImageItem(json)
        "video" -> VideoItem(json)
        "intro" -> TopicItem(json)
        "voice", "link", "shared" -> FeedItem(json)
        "comment" -> CommentItem(json)
        else -> PlaceholderItem(json)
    }

    /**
     * These accessors only rename the base class's streams to the names this page's helpers use;
     * they keep no state of their own.
     */
    fun feedData() = feedsResult()
    fun feedState() = refreshState()
    fun feedRefresh() = refreshed
    fun feedEmpty() = empty
    fun feedError() = messageEvent()
    fun feedAdd() = added
    fun feedRemove() = removed
    fun feedUpdate() = updated
    fun feedTop() = top
    fun feedDelete() = postDeletedEvent()
    fun feedNew() = hasMore()
}

/** The collected page's post operations; every answer (comments too) comes back here. */
class CollectedOperationViewModel : TopicOperationViewModel() {
    fun commentState() = postOperationResult()
    /**
     * Returns the same feedError object declared below, which CommentDataObserver fills with a
     * refusal's message.
     */
    fun commentError() = feedError
    val feedError = androidx.lifecycle.MutableLiveData<String>()
}

/**
 * The same fragment-scoped lookup: one instance per class per fragment.
 */
private fun <T : androidx.lifecycle.ViewModel> MyCollectedFeedFragment.vm(type: Class<T>) =
    ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(type)

/**
 * requireView throws while the fragment has no view.
 */
private val MyCollectedFeedFragment.list get() = requireView().findViewById<RecyclerView>(R.id.my_collected_feeds_recycle_view)
private val MyCollectedFeedFragment.feeds get() = vm(CollectedFeedViewModel::class.java)
private val MyCollectedFeedFragment.ops get() = vm(CollectedOperationViewModel::class.java)
/**
 * Each access builds a new FeedPage, and the feeds view model is read only when the page asks for
 * it.
 */
private val MyCollectedFeedFragment.page get() = FeedPage(this, R.id.my_collected_feeds_recycle_view, R.id.feeds_refresh_layout) { feeds }

class FeedViewModelInit(val fragment: MyCollectedFeedFragment) : () -> CollectedFeedViewModel {
    override fun invoke() = fragment.feeds
}

class OperationViewModelInit(val fragment: MyCollectedFeedFragment) : () -> CollectedOperationViewModel {
    /**
     * This and CommentOperationViewModelInit return the same fragment-scoped instance, so post and
     * comment operations share one view model.
     */
    override fun invoke() = fragment.ops
}

class CommentOperationViewModelInit(val fragment: MyCollectedFeedFragment) : () -> CollectedOperationViewModel {
    override fun invoke() = fragment.ops
}

/** The rows' actions; comments and the other operations alike go to the page's operation view model. */
class FeedsListenerWrapperInit(val fragment: MyCollectedFeedFragment) : () -> CollectedListenerWrapper {
    /**
     * Each invocation builds a new wrapper.
     */
    override fun invoke() = CollectedListenerWrapper(fragment)
}

open class CollectedListenerWrapper(fragment: MyCollectedFeedFragment) : FeedsListenerWrapper(fragment) {
    /**
     * Inside this class, the member named page shadows the page extension declared above, so
     * page.ops is the fragment's operation view model.
     */
    private val page = fragment
    override fun postOps(): TopicOperationViewModel = page.ops
    /**
     * Returns the same instance as postOps, so comment answers come through the post operations'
     * result stream.
     */
    override fun commentOps(): TopicOperationViewModel = page.ops
    fun addListener(delegate: FeedDelegate<*>) { delegate.listener = this }
    /**
     * Does exactly what addListener does: each makes this wrapper the delegate's listener and
     * replaces any listener set through CommentBinder.callback.
     */
    fun addBinder(delegate: FeedDelegate<*>) { delegate.listener = this }
}

/**
 * Adds nothing to CollectedListenerWrapper.
 */
class CommentClickHandler(fragment: MyCollectedFeedFragment) : CollectedListenerWrapper(fragment)

/** A topic post is opened: a visit. */
class TopicClickHandler(val fragment: MyCollectedFeedFragment) : (TopicItem) -> Unit {
    /**
     * Sends a "visit" operation for the tapped topic through the shared operation view model;
     * nothing is opened here.
     */
    override fun invoke(item: TopicItem) = fragment.ops.operate(item, "visit")
}

class RefreshListener(fragment: MyCollectedFeedFragment) : FeedPageRefreshListener(fragment.page)
class FeedScrollListener(fragment: MyCollectedFeedFragment) : FeedPageLoadMoreListener(fragment.page)
class FeedScrollStateListener(fragment: MyCollectedFeedFragment) : FeedPageAutoPlayScrollListener(fragment.page)
class TimeoutTask(fragment: MyCollectedFeedFragment) : FeedPageRefreshTimeout(fragment.page)
open class AutoStartResumeTask(fragment: MyCollectedFeedFragment) : FeedPageAutoPlay(fragment.page)
/**
 * Keeps AutoStartResumeTask's behaviour unchanged under a second name.
 */
class AutoStartVisibleTask(fragment: MyCollectedFeedFragment) : AutoStartResumeTask(fragment)
class FeedDataObserver(fragment: MyCollectedFeedFragment) : FeedPageResultObserver(fragment.page)
class FeedStateObserver(fragment: MyCollectedFeedFragment) : FeedPageRefreshingObserver(fragment.page)
open class FeedChangedObserver<T>(fragment: MyCollectedFeedFragment) : FeedPageChangedObserver<T>(fragment.page)

class FeedAddObserver(fragment: MyCollectedFeedFragment) : FeedChangedObserver<List<Feed>>(fragment)
class FeedRemoveObserver(fragment: MyCollectedFeedFragment) : FeedChangedObserver<Int>(fragment)
class FeedUpdateObserver(fragment: MyCollectedFeedFragment) : FeedChangedObserver<Feed>(fragment)
class FeedDeleteObserver(fragment: MyCollectedFeedFragment) : FeedChangedObserver<Int>(fragment)
class FeedRefreshObserver(fragment: MyCollectedFeedFragment) : FeedChangedObserver<Unit>(fragment)

class FeedEmptyObserver(val fragment: MyCollectedFeedFragment) : Observer<Unit> {
    override fun onChanged(t: Unit?) = Logger.info(fragment.myTag, "empty")
}

class FeedTopObserver(val fragment: MyCollectedFeedFragment) : Observer<Unit> {
    /**
     * Jumps to the first row without animation, and needs the fragment's view.
     */
    override fun onChanged(t: Unit?) = fragment.list.scrollToPosition(0)
}

class FeedNewObserver(val fragment: MyCollectedFeedFragment) : Observer<Boolean> {
    /**
     * A null emission is logged as "hasMore = null".
     */
    override fun onChanged(more: Boolean?) = Logger.info(fragment.myTag, "hasMore = $more")
}

/** The server's message (a refused operation, a failed load). */
open class FeedErrorObserver(val fragment: MyCollectedFeedFragment) : Observer<String> {
    override fun onChanged(text: String?) = app.shared.toast(fragment, text)
}

/**
 * Toasts each string it observes, exactly as FeedErrorObserver does.
 */
class CommentStateObserver(fragment: MyCollectedFeedFragment) : FeedErrorObserver(fragment)

/** An operation's answer goes into the list; a refusal is told by its message. */
class CommentDataObserver(val fragment: MyCollectedFeedFragment) : Observer<PostOperation> {
    override fun onChanged(op: PostOperation?) {
        // A null emission is ignored.
        op ?: return
        // A refusal's message goes to feedError, which commentError also returns, and the list is
        // left alone; otherwise the feeds view model applies the answer. No comment count is kept
        // here.
        if (op.post == null) fragment.ops.feedError.value = op.message else fragment.feeds.onOperation(op)
    }
}

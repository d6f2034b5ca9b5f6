package app.common

import android.content.Context
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shared.Feed
import app.shared.FeedDelegate
import app.shared.FeedItemListener
import app.shared.FeedsViewModel
import app.shared.TopicOperationViewModel
import org.json.JSONObject

typealias AudioAutoFix = app.shared.AudioAutoFix
typealias MediaAutoFix = app.shared.MediaAutoFix
typealias EmptyViewObserver = app.shared.EmptyViewObserver
typealias FeedsAdapter = app.shared.FeedsAdapter
typealias ExposureTracker = app.shared.RecyclerScrollHelper
typealias AppLogger = Logger

object DisplayUtils {
    fun dpToPx(context: Context, dp: Int) =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}

/** A feed page that its tab can send to the top. */
interface FeedPage {
    fun scrollToTop()
}

/** The feed tab, told whether its list is at the top. */
interface FeedTabHost {
    fun onListAtTop()
    fun onListLeftTop()
}

interface VisibilityCallback {
    fun onVisibleChanged(visible: Boolean)
}

/** The app's pages showing or leaving (the home screen's tabs). */
class VisibilityEvent(val visible: Boolean)

object VisibilityEventCenter {
    private val events = MutableLiveData<VisibilityEvent>()
    fun events(): LiveData<VisibilityEvent> = events
}

/** What started a refresh (null: the user or the page's first load). */
class RefreshTrigger(val reason: String)

class PostItem(json: JSONObject) : app.shared.TextFeed(json)
class SimplePostItem(json: JSONObject) : app.shared.VoiceFeed(json)
class MediaPostItem(json: JSONObject) : Feed(json) {
    override fun extra(context: Context) = of(json).extra(context)
}
class CardItem(json: JSONObject) : app.shared.LinkFeed(json)
class TopicItem(json: JSONObject) : app.shared.IntroFeed(json)
class SharedPostItem(json: JSONObject) : Feed(json)
class TipItem(json: JSONObject) : Feed(json)
class RecommendItem(json: JSONObject) : Feed(json)
class HeaderItem(json: JSONObject) : Feed(json)
class FooterItem(json: JSONObject) : Feed(json)
/** A post still being published. */
open class PostingFeedItem(json: JSONObject) : Feed(json)
class PostTaskItem(json: JSONObject) : PostingFeedItem(json)

class PostBinder : FeedDelegate<PostItem>()
class SimplePostBinder : FeedDelegate<SimplePostItem>()
class MediaPostBinder : FeedDelegate<MediaPostItem>()
class SharedPostBinder : FeedDelegate<SharedPostItem>()
class HeaderBinder : FeedDelegate<HeaderItem>()
class TipBinder : FeedDelegate<TipItem>()
class FooterBinder : FeedDelegate<FooterItem>()
class CardBinder(val context: Context, val onCard: (CardItem) -> Unit) : FeedDelegate<CardItem>() {
    override fun onClick(feed: CardItem) = onCard(feed)
}
/** A post being published: retry, cancel and its click. */
class PostTaskBinder(val onRetry: (PostTaskItem) -> Unit, val onCancel: (PostTaskItem) -> Unit,
                     val onItem: (PostTaskItem) -> Unit) : FeedDelegate<PostTaskItem>() {
    override fun onClick(feed: PostTaskItem) = onItem(feed)
}

/** A row whose actions and clicks go to the page's own functions. */
open class ActionRowBinder<T : Feed> : FeedDelegate<T>() {
    private var action: (View, T) -> Unit = { _, _ -> }
    private var click: (T) -> Unit = {}
    fun setItemActionListener(l: (View, T) -> Unit) {
        action = l
        @Suppress("UNCHECKED_CAST")
        listener = object : FeedItemListener {
            override fun onFeedAction(view: View, feed: Feed, action: String) = this@ActionRowBinder.action(view, feed as T)
        }
    }
    fun setItemClickListener(l: (T) -> Unit) { click = l }
    override fun onClick(feed: T) = click(feed)
}

class TopicBinder : ActionRowBinder<TopicItem>()
class RecommendBinder : ActionRowBinder<RecommendItem>() {
    var onShow: (RecommendItem) -> Unit = {}
    fun setItemShowListener(l: (RecommendItem) -> Unit) { onShow = l }
}

/** The posts of whom the signed-in user follows, and the user's own ("feed.list" kind "follow"). */
class MyFollowFeedViewModel : FeedsViewModel() {
    override val kind = "follow"
    private val newCount = MutableLiveData<Int>()
    private val emptyNow = MutableLiveData<Boolean>()
    var visibleRange = -1 to -1

    override fun item(json: JSONObject): Feed = when (json.optString("type")) {
        "text" -> PostItem(json)
        "voice" -> SimplePostItem(json)
        "image", "video" -> MediaPostItem(json)
        "link" -> CardItem(json)
        "intro", "topic" -> TopicItem(json)
        "shared" -> SharedPostItem(json)
        "tip" -> TipItem(json)
        "recommend" -> RecommendItem(json)
        "header" -> HeaderItem(json)
        else -> FooterItem(json)
    }

    init {
        feedsResult().observeForever {
            emptyNow.value = it.feeds.isEmpty()
            newCount.value = it.feeds.size
        }
    }

    fun postChangedEvent() = updated
    fun likeEvent() = attitudeChangedEvent()
    fun toastEvent() = messageEvent()
    fun newFeedsCount(): LiveData<Int> = newCount
    fun emptyState(): LiveData<Boolean> = emptyNow

    fun refresh(count: Int, from: RefreshTrigger?) = requestFeeds(0, null)

    /** The next page, while the server has more. */
    fun loadMore(page: Int) {
        if (hasMore().value == true) requestFeeds(page, feedsResult().value?.cursor)
    }

    fun onVisibleRangeChanged(first: Int, last: Int) {
        visibleRange = first to last
    }
}

/** The follow feed's rows' actions: each goes to the server and its answer into the follow feed. */
class FeedsListenerWrapper : ViewModel(), FeedItemListener {
    override fun onFeedAction(view: View, feed: Feed, action: String) {
        val activity = view.context as FragmentActivity
        val provider = ViewModelProvider(activity, ViewModelProvider.AndroidViewModelFactory(activity.application))
        val text = view.findViewById<android.widget.EditText>(com.rennonix.ga.R.id.feed_comment_input)
        provider.get(PostOperationViewModel::class.java).operate(feed, action, text.text.toString().trim()) {
            provider.get(MyFollowFeedViewModel::class.java).onOperation(it)
        }
        if (action == "comment") text.setText("")
    }

    fun attach(delegate: FeedDelegate<*>) { delegate.listener = this }
    fun addListener(delegate: FeedDelegate<*>) { delegate.listener = this }
}

class PostOperationViewModel : TopicOperationViewModel() {
    private val deleted = MutableLiveData<Int>()
    fun deletedPost(): LiveData<Int> = deleted
    fun operationResult() = postOperationResult()
}

class CommentViewModel : TopicOperationViewModel()

class NewsFeedsPostPostViewModel : ViewModel()

class FriendshipViewModel : ViewModel()

/** Whether the page's "post" button floats over the feed. */
class FeedsPostFloatShowViewModel : ViewModel() {
    val floatVisible = MutableLiveData<Boolean>()
    fun setFloatVisible(visible: Boolean) { floatVisible.value = visible }
}

/** The "new posts" notice over the feed, cleared by a refresh. */
class RefreshNoticeViewModel : ViewModel() {
    private val notice = MutableLiveData<String>()
    fun refreshNotice(): LiveData<String> = notice
    fun clearNotice() { notice.value = null }
}

/** Reports which rows were shown while the list scrolls, unless paused. */
class FeedScrollListener(val page: Any) : RecyclerView.OnScrollListener() {
    private var tag = ""
    private var paused = false
    fun setTag(tag: String) { this.tag = tag }
    fun pause() { paused = true }
    fun resume() { paused = false }
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (!paused) AppLogger.d(tag, "shown ${lm.findFirstVisibleItemPosition()}..${lm.findLastVisibleItemPosition()}")
    }
}

/**
 * Publishing posts: the posts still being published (none kept between runs) and each publish's
 * answer; one post publishes at a time, and a post that fails is kept as the draft (status 2).
 */
class PostPostViewModel : ViewModel() {
    private val task = MutableLiveData<List<PostTaskItem>>()
    private val result = MutableLiveData<Feed>()
    private val event = MutableLiveData<String>()
    private val back = MutableLiveData<Boolean>()
    fun postTask(): LiveData<List<PostTaskItem>> = task
    fun postResult(): LiveData<Feed> = result
    fun postEvent(): LiveData<String> = event
    fun loadPendingPosts() { task.value = emptyList() }
    fun backPressEvent(): MutableLiveData<Boolean> = back
    /** Whether a post is being published. */
    fun getPostStateLiveData(): LiveData<Boolean> = publishing
    fun loadDraft(): () -> PostDraft? = { PostDraft.load() }
    fun clearDraft() = PostDraft.clear()

    /** Sends the post to the server ("feed.post"); false while another post is still publishing. */
    fun publish(draft: PostDraft): Boolean {
        if (publishing.value == true) return false
        publishing.value = true
        app.shared.request("feed.post", draft.toPostBody()) { data, message ->
            publishing.value = false
            if (data != null) {
                result.value = Feed.of(data)
            } else {
                draft.status = 2
                PostDraft.save(draft)
                event.value = message
            }
        }
        return true
    }

    companion object {
        private val publishing = MutableLiveData<Boolean>()
    }
}

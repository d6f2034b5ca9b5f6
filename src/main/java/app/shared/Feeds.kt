/*
 * Turns the server's JSON posts into typed Feed items, binds each item class to a row through the
 * delegate registered for it in FeedsAdapter, and loads and changes posts through view models. A
 * page load goes from requestFeeds through request to YProtocol, builds items with item(), and
 * publishes the whole list in the feeds LiveData, which the observers below push into the adapter
 * with setItems. A row tap goes from a delegate's listener to FeedsListenerWrapper, then to
 * TopicOperationViewModel.operate, whose PostOperation FeedsViewModel.onOperation merges into the
 * list before sending one-shot events. FeedPage gives the page helpers their views and view model
 * on each access, so they must run only while the fragment has its view.
 */
package app.shared

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rennonix.ga.R
import com.rennonix.ga.net.protocol.YProtocol
import org.json.JSONArray
import org.json.JSONObject

/** A post of a feed, as the server answers it ("feed.*" commands). */
open class Feed(val json: JSONObject) {
    /**
     * Read from the JSON on every access; optInt gives 0 when the key is missing, and the same
     * holds for uid.
     */
    val postId get() = json.optInt("postId")
    val uid get() = json.optInt("uid")
    /**
     * The row's extra line; the base class and the text and fallback posts show an empty one.
     */
    open fun extra(context: Context): String = ""

    /**
     * A type that is not listed, or a missing one (optString then gives an empty string), maps to
     * FallbackFeed, so every JSON post gets an item.
     */
    companion object {
        /** The item class of a post's type. */
        fun of(json: JSONObject): Feed = when (json.optString("type")) {
            "text" -> TextFeed(json)
            "image" -> ImageFeed(json)
            "video" -> VideoFeed(json)
            "voice" -> VoiceFeed(json)
            "link" -> LinkFeed(json)
            "intro" -> IntroFeed(json)
            else -> FallbackFeed(json)
        }

    }
}

open class TextFeed(json: JSONObject) : Feed(json)
open class ImageFeed(json: JSONObject) : Feed(json) {
    /**
     * The count is the length of the "images" array, or 0 without one; three images format
     * feed_images with 3.
     */
    override fun extra(context: Context) = context.getString(R.string.feed_images, json.optJSONArray("images")?.length() ?: 0)
}
open class VideoFeed(json: JSONObject) : Feed(json) {
    override fun extra(context: Context) = context.getString(R.string.feed_video)
}
open class VoiceFeed(json: JSONObject) : Feed(json) {
    /**
     * A missing "duration" formats as 0.
     */
    override fun extra(context: Context) = context.getString(R.string.feed_voice, json.optInt("duration"))
}
open class LinkFeed(json: JSONObject) : Feed(json) {
    val url get() = json.optString("url")
    override fun extra(context: Context) = json.optString("title")
}
open class IntroFeed(json: JSONObject) : Feed(json) {
    /**
     * A topic "cats" shows as "#cats#".
     */
    override fun extra(context: Context) = "#" + json.optString("topic") + "#"
}
open class FallbackFeed(json: JSONObject) : Feed(json)

/** What a row's buttons ask for. */
interface FeedItemListener {
    /**
     * action is one of the names in FeedDelegate.ACTIONS, or "visit" for a tap on the row itself.
     */
    fun onFeedAction(view: View, feed: Feed, action: String)
}

class FeedHolder(view: View) : RecyclerView.ViewHolder(view)

/** Binds one type of post to the post row. */
open class FeedDelegate<T : Feed> {
    /**
     * Stays null until a listener is set; taps before that reach nobody because of the safe calls.
     */
    var listener: FeedItemListener? = null

    fun setItemListener(l: FeedItemListener) { listener = l }

    /**
     * Every post type inflates the same row layout; the RecyclerView attaches it, hence false.
     */
    fun create(parent: ViewGroup) = FeedHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_post, parent, false))

    /**
     * Each field is read with opt*, so a missing key shows as empty text, 0 or false rather than
     * failing.
     */
    open fun bind(holder: FeedHolder, feed: T) {
        val v = holder.itemView
        val c = v.context
        val j = feed.json
        v.findViewById<TextView>(R.id.feed_author).text = j.optString("nickname")
        v.findViewById<TextView>(R.id.feed_content).text = j.optString("content")
        v.findViewById<TextView>(R.id.feed_extra).text = feed.extra(c)
        // Both labels are formatted with likeCount; the "liked" flag only picks which one.
        v.findViewById<TextView>(R.id.feed_like).text = c.getString(if (j.optBoolean("liked")) R.string.feed_liked else R.string.feed_like, j.optInt("likeCount"))
        v.findViewById<TextView>(R.id.feed_comment).text = c.getString(R.string.feed_comment, j.optInt("commentCount"))
        v.findViewById<TextView>(R.id.feed_share).text = c.getString(R.string.feed_share, j.optInt("shareCount"))
        v.findViewById<TextView>(R.id.feed_follow).setText(if (j.optBoolean("following")) R.string.feed_unfollow else R.string.feed_follow)
        // The signed-in user's own post ("mine") hides follow and shows delete; any other post
        // does the opposite.
        v.findViewById<View>(R.id.feed_follow).visibility = if (j.optBoolean("mine")) View.GONE else View.VISIBLE
        v.findViewById<View>(R.id.feed_delete).visibility = if (j.optBoolean("mine")) View.VISIBLE else View.GONE
        // Binding again replaces each button's listener, so a recycled row always reports the post
        // it now shows.
        for ((id, action) in ACTIONS) {
            v.findViewById<View>(id).setOnClickListener { listener?.onFeedAction(v, feed, action) }
        }
        // opening a post is a visit (the visited page lists them)
        v.setOnClickListener {
            // onClick runs before the visit is reported, so a link row opens its page first.
            onClick(feed)
            listener?.onFeedAction(v, feed, "visit")
        }
    }

    /**
     * Does nothing by default; LinkFeedDelegate overrides it to open the link.
     */
    open fun onClick(feed: T) {}

    companion object {
        /**
         * Each pair maps a button's view id to the action name handed to onFeedAction.
         */
        val ACTIONS = listOf(R.id.feed_like to "like", R.id.feed_comment to "comment", R.id.feed_share to "share",
            R.id.feed_follow to "follow", R.id.feed_delete to "delete")
    }
}

class TextFeedDelegate : FeedDelegate<TextFeed>()
class ImageFeedDelegate : FeedDelegate<ImageFeed>()
class VideoFeedDelegate : FeedDelegate<VideoFeed>()
class IntroFeedDelegate : FeedDelegate<IntroFeed>()
class VoiceFeedDelegate : FeedDelegate<VoiceFeed>()
class FallbackFeedDelegate : FeedDelegate<FallbackFeed>()
/**
 * onLink is what a tap on a link row calls with its post.
 */
class LinkFeedDelegate(val context: Context, val onLink: (LinkFeed) -> Unit) : FeedDelegate<LinkFeed>() {
    override fun onClick(feed: LinkFeed) = onLink(feed)
}

/** The list of posts; each item class is bound by the delegate registered for it. */
open class FeedsAdapter : RecyclerView.Adapter<FeedHolder>() {
    /**
     * types and delegates are parallel lists: an item class's index in types is both its view type
     * and the index of its delegate.
     */
    private val types = ArrayList<Class<*>>()
    private val delegates = ArrayList<FeedDelegate<*>>()
    private var items: List<Any> = emptyList()

    /**
     * Register each class once; indexOf finds the first match, so a second delegate for the same
     * class is never used.
     */
    fun <T : Feed> register(type: Class<T>, delegate: FeedDelegate<T>) {
        types.add(type)
        delegates.add(delegate)
    }

    fun getItems(): List<Any> = items

    fun setItems(list: List<Any>) {
        items = list
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size
    /**
     * The match is on the exact runtime class, so every class that Feed.of or item() can produce
     * must be registered; an unregistered class gives -1 and delegates[-1] throws.
     */
    override fun getItemViewType(position: Int) = types.indexOf(items[position].javaClass)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = delegates[viewType].create(parent)

    /**
     * The cast holds because the delegate at that index was registered with the item's exact
     * class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: FeedHolder, position: Int) =
        (delegates[getItemViewType(position)] as FeedDelegate<Feed>).bind(holder, items[position] as Feed)
}

/** Shows the empty view while the list has no item. */
class EmptyViewObserver(val list: View, val emptyView: View) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() {
        // With no adapter the count is null, which is not 0, so the list stays shown; only
        // onChanged is overridden, which notifyDataSetChanged in setItems triggers.
        val empty = (list as RecyclerView).adapter?.itemCount == 0
        emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        list.visibility = if (empty) View.GONE else View.VISIBLE
    }
}

/** A value that is handed to its observers once. */
class Event<T>(private val value: T) {
    private var handled = false
    /**
     * The first take returns the value and later ones return null, so a LiveData re-delivering its
     * last value to a new observer does not fire the event again.
     */
    fun take(): T? = if (handled) null else value.also { handled = true }
}

class EventLiveData<T> : MutableLiveData<Event<T>>() {
    /**
     * Uses setValue, so it must be called on the main thread.
     */
    fun send(value: T) { this.value = Event(value) }
    /**
     * All observers share one Event, so when several are registered only the first to receive it
     * gets the value.
     */
    fun observeEvent(owner: LifecycleOwner, observer: Observer<T>) =
        observe(owner, Observer { e -> e?.take()?.let { observer.onChanged(it) } })
}

/** Where the next page starts: the last post id of the page before. */
class FeedsCursor(val lastId: Int)

/**
 * cursor is null until a page with posts has loaded.
 */
class FeedsResult(val feeds: List<Feed>, val cursor: FeedsCursor?)

/** A post that an operation changed (or deleted), or the server's message. */
class PostOperation(val action: String, val post: JSONObject?, val message: String?)

/**
 * Code 0 passes the data on; any other code passes the server's "message" instead, or null when no
 * data came back.
 */
internal fun request(command: String, body: JSONObject, done: (JSONObject?, String?) -> Unit) =
    YProtocol.request(command, body) { code, data -> if (code == 0) done(data, null) else done(null, data?.optString("message")) }

/**
 * A feed of posts from the server ("feed.list"), page by page: here the posts that the signed-in
 * user liked; the other record pages take their kind and item classes.
 */
open class FeedsViewModel : ViewModel() {
    /**
     * Holds the whole list loaded so far, not only the last page.
     */
    private val feeds = MutableLiveData<FeedsResult>()
    private val refreshing = MutableLiveData<Boolean>()
    private val more = MutableLiveData<Boolean>()
    private val attitude = EventLiveData<Feed>()
    private val deleted = EventLiveData<Int>()
    private val share = EventLiveData<Feed>()
    private val comment = EventLiveData<Feed>()
    private val follow = EventLiveData<Feed>()
    private val report = EventLiveData<String>()
    private val message = EventLiveData<String>()
    val refreshed = EventLiveData<Unit>()
    val added = EventLiveData<List<Feed>>()
    val empty = EventLiveData<Unit>()
    val updated = EventLiveData<Feed>()
    val removed = EventLiveData<Int>()
    val top = EventLiveData<Unit>()
    /**
     * Sent as "kind" in each "feed.list" request; a subclass overrides it together with item().
     */
    open val kind = "liked"

    open fun item(json: JSONObject): Feed = Feed.of(json)

    fun feedsResult(): LiveData<FeedsResult> = feeds
    fun refreshState(): LiveData<Boolean> = refreshing
    fun hasMore(): LiveData<Boolean> = more
    fun attitudeChangedEvent() = attitude
    fun postDeletedEvent() = deleted
    fun shareEvent() = share
    fun commentEvent() = comment
    fun followEvent() = follow
    fun reportEvent() = report
    fun messageEvent() = message

    /**
     * finishPos 0 is a refresh that replaces the list; otherwise it is how many loaded posts to
     * keep before the new page is appended.
     */
    fun requestFeeds(finishPos: Int, cursor: FeedsCursor?) {
        refreshing.value = true
        request("feed.list", JSONObject().put("kind", kind).put("cursor", cursor?.lastId ?: 0).put("count", PAGE)) { data, error ->
            refreshing.value = false
            if (data == null) {
                // A failure with no message sends an empty text, which toast() does not show.
                message.send(error ?: "")
                return@request
            }
            // A reply without a "posts" array counts as an empty page.
            val array = data.optJSONArray("posts") ?: JSONArray()
            val page = (0 until array.length()).map { item(array.getJSONObject(it)) }
            // With 10 posts loaded and finishPos 10, old is those 10, and a page of 10 makes a
            // list of 20.
            val old = if (finishPos == 0) emptyList() else feeds.value?.feeds.orEmpty().take(finishPos)
            more.value = data.optBoolean("hasMore")
            // The new cursor is the postId of the page's last post; an empty page keeps the old
            // cursor, so the next request sends the same one.
            feeds.value = FeedsResult(old + page, page.lastOrNull()?.let { FeedsCursor(it.postId) } ?: cursor)
            // A refresh sends refreshed and top; a later page sends added with only its new posts.
            if (finishPos == 0) {
                refreshed.send(Unit)
                top.send(Unit)
            } else {
                added.send(page)
            }
            // empty is sent only when the list is still empty after the load.
            if (old.isEmpty() && page.isEmpty()) empty.send(Unit)
        }
    }

    /** Puts an operation's result into the list and tells the page what changed. */
    fun onOperation(op: PostOperation) {
        // An operation with no post failed; its message is shown, and the list is left as it is.
        val post = op.post ?: return message.send(op.message ?: "")
        // Nothing has loaded yet, so there is no list to update.
        val list = feeds.value ?: return
        if (op.action == "delete") {
            // Removes the deleted post by its id and keeps the cursor, so paging goes on from
            // where it was.
            feeds.value = FeedsResult(list.feeds.filter { it.postId != post.optInt("postId") }, list.cursor)
            removed.send(post.optInt("postId"))
            return deleted.send(post.optInt("postId"))
        }
        // following changes every post of the author
        val changed = list.feeds.map {
            when {
                // The changed post is rebuilt from the server's JSON with item(), so its class is
                // chosen again.
                it.postId == post.optInt("postId") -> item(post)
                // Following author 7 sets every post with uid 7 to the server's "following" value;
                // each is a copy made by reparsing its JSON, so the old item's JSON is left
                // unchanged.
                op.action == "follow" && it.uid == post.optInt("uid") -> item(JSONObject(it.json.toString()).put("following", post.optBoolean("following")))
                else -> it
            }
        }
        feeds.value = FeedsResult(changed, list.cursor)
        // updated goes out for every action, including "visit", which has no event of its own.
        val feed = item(post)
        updated.send(feed)
        when (op.action) {
            "like" -> attitude.send(feed)
            "share" -> share.send(feed)
            "comment" -> comment.send(feed)
            "follow" -> follow.send(feed)
        }
    }

    companion object {
        /**
         * Sent as "count" in every list request.
         */
        const val PAGE = 10
    }
}

/** Like, comment, share, follow, visit and delete a post on the server. */
open class TopicOperationViewModel : ViewModel() {
    private val result = MutableLiveData<PostOperation>()
    fun postOperationResult(): LiveData<PostOperation> = result

    /**
     * By default the answer goes to postOperationResult. like and follow send the opposite of the
     * current flag, so a post with liked true sends like false.
     */
    fun operate(feed: Feed, action: String, text: String = "", done: (PostOperation) -> Unit = { result.value = it }) {
        val body = JSONObject().put("postId", feed.postId)
        when (action) {
            "like" -> body.put("like", !feed.json.optBoolean("liked"))
            "follow" -> body.put("follow", !feed.json.optBoolean("following"))
            "comment" -> body.put("text", text)
        }
        // The command is named after the action, such as "feed.like" or "feed.visit".
        request("feed.$action", body) { data, error -> done(PostOperation(action, data, error)) }
    }
}

/** Comments on a post. */
class CommentOperationViewModel : TopicOperationViewModel() {
    /**
     * The same LiveData as postOperationResult, but on its own view model instance, so comment
     * answers come in apart from the other operations.
     */
    fun commentOperationResult() = postOperationResult()
}

class FeedsViewModelProvider(val fragment: Fragment) {
    /**
     * Scoped to the fragment, so each call returns the same instance while the fragment's
     * ViewModel store lives; NewInstanceFactory needs the no-argument constructor.
     */
    operator fun invoke() = ViewModelProvider(fragment, ViewModelProvider.NewInstanceFactory()).get(FeedsViewModel::class.java)
}

class TopicOperationViewModelProvider(val fragment: Fragment) {
    operator fun invoke() = ViewModelProvider(fragment, ViewModelProvider.NewInstanceFactory()).get(TopicOperationViewModel::class.java)
}

class CommentOperationViewModelProvider(val fragment: Fragment) {
    operator fun invoke() = ViewModelProvider(fragment, ViewModelProvider.NewInstanceFactory()).get(CommentOperationViewModel::class.java)
}

class FeedsListenerWrapperProvider(val fragment: Fragment) {
    /**
     * Each call makes a new wrapper.
     */
    operator fun invoke() = FeedsListenerWrapper(fragment)
}

/**
 * The rows' actions for the delegates bound to it: a comment is the row's typed text, the other
 * actions go to the post operations.
 */
open class FeedsListenerWrapper(val fragment: Fragment) : FeedItemListener {
    /**
     * Fetched on each call; the provider returns the fragment's same instance each time.
     */
    open fun postOps(): TopicOperationViewModel = TopicOperationViewModelProvider(fragment)()
    open fun commentOps(): TopicOperationViewModel = CommentOperationViewModelProvider(fragment)()

    override fun onFeedAction(view: View, feed: Feed, action: String) {
        // The row layout must contain feed_comment_input; the trimmed text is sent and the field
        // is cleared at once, before the answer comes back.
        if (action == "comment") {
            val input = view.findViewById<EditText>(R.id.feed_comment_input)
            commentOps().operate(feed, action, input.text.toString().trim())
            input.setText("")
        } else {
            postOps().operate(feed, action)
        }
    }

    /**
     * Same effect as FeedDelegate.setItemListener.
     */
    fun bindListener(delegate: FeedDelegate<*>) { delegate.listener = this }
    fun bindImageDelegate(delegate: ImageFeedDelegate) { delegate.listener = this }
    fun bindIntroDelegate(delegate: IntroFeedDelegate) { delegate.listener = this }
}

/** Plays the first visible row of one item type (video or voice) while the page is shown. */
open class AutoPlayer(val recyclerView: RecyclerView, val layoutManager: LinearLayoutManager, val type: Class<out Feed>) {
    /**
     * Only records which post was chosen and whether it is paused; no media is driven here.
     */
    var playing: Feed? = null
    var paused = false

    fun autoPlay() {
        val items = (recyclerView.adapter as? FeedsAdapter)?.getItems().orEmpty()
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // first is negative when nothing is visible, so nothing is chosen. With rows 3 to 5
        // visible and row 4 the first item of the type, row 4 is chosen; minOf keeps the range
        // inside the list.
        playing = if (first < 0) null else items.subList(first, minOf(last + 1, items.size)).firstOrNull { type.isInstance(it) } as Feed?
        paused = false
    }

    fun pause() { paused = true }
    fun stop() { playing = null }
    /**
     * resume picks the post again, and release and reset clear it just as stop does.
     */
    fun resume() = autoPlay()
    fun release() = stop()
    fun reset() = stop()
}

class MediaAutoFix(val activity: Activity, recyclerView: RecyclerView, layoutManager: LinearLayoutManager,
                   val anchor: View, val container: View, val owner: Fragment) : AutoPlayer(recyclerView, layoutManager, VideoFeed::class.java) {
    fun attach(fragment: Fragment) {
        // Registers this player for the fragment and removes it when the fragment is destroyed;
        // attaching another player for the same fragment replaces it.
        attached[fragment] = this
        fragment.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() { attached.remove(fragment) }
        })
    }
    /** Back from the full-screen player: play on. */
    fun onActivityResult(requestCode: Int, resultCode: Int) { if (resultCode == Activity.RESULT_OK) autoPlay() }

    companion object {
        /** Each page's player, for the page's helpers. */
        val attached = java.util.WeakHashMap<Fragment, MediaAutoFix>()
    }
}

class AudioAutoFix(val owner: Fragment, recyclerView: RecyclerView, layoutManager: LinearLayoutManager) :
    AutoPlayer(recyclerView, layoutManager, VoiceFeed::class.java)

class RecyclerScrollHelper(val recyclerView: RecyclerView)

fun toast(fragment: Fragment, text: String?) {
    /**
     * Null or empty text shows nothing; requireContext throws when the fragment is not attached.
     */
    if (!text.isNullOrEmpty()) Toast.makeText(fragment.requireContext(), text, Toast.LENGTH_SHORT).show()
}

/** What a record page's helpers reach: its list (and adapter), its pull-to-refresh and its feeds' view model. */
class FeedPage(val fragment: Fragment, private val listId: Int, private val refreshId: Int,
               private val feedsOf: () -> FeedsViewModel) {
    /**
     * Looked up on every access, and it requires the fragment's view (the !! throws without one);
     * refresh behaves the same way.
     */
    val list: RecyclerView get() = fragment.view!!.findViewById(listId)
    val adapter get() = list.adapter as FeedsAdapter
    val refresh: SwipeRefreshLayout get() = fragment.view!!.findViewById(refreshId)
    /**
     * Calls feedsOf on every access.
     */
    val feeds get() = feedsOf()
}

/** A swipe loads the first page again. */
open class FeedPageRefreshListener(val page: FeedPage) : SwipeRefreshLayout.OnRefreshListener {
    /**
     * A null cursor is sent as 0.
     */
    override fun onRefresh() = page.feeds.requestFeeds(0, null)
}

/** At the end of the list, the next page (while the server has more). */
open class FeedPageLoadMoreListener(val page: FeedPage) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val vm = page.feeds
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1) && vm.hasMore().value == true) {
            // With 20 posts shown, the request keeps those 20 and asks for the posts after the
            // stored cursor.
            vm.requestFeeds(page.adapter.itemCount, vm.feedsResult().value?.cursor)
        }
    }
}

/** When the list stops, the visible video plays. */
open class FeedPageAutoPlayScrollListener(val page: FeedPage) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) FeedPageAutoPlay(page).run()
    }
}

/** The pull-to-refresh stops, while the page has its view. */
open class FeedPageRefreshTimeout(val page: FeedPage) : Runnable {
    override fun run() {
        // Checks for the view first, so a timeout that fires after the view is destroyed does
        // nothing.
        page.fragment.view?.let { page.refresh.isRefreshing = false }
    }
}

/** The page's video plays (its player, attached to the page). */
open class FeedPageAutoPlay(val page: FeedPage) : Runnable {
    override fun run() {
        // A page with no attached player does nothing.
        MediaAutoFix.attached[page.fragment]?.autoPlay()
    }
}

/** A page of posts came: the list shows it. */
open class FeedPageResultObserver(val page: FeedPage) : Observer<FeedsResult> {
    override fun onChanged(result: FeedsResult?) {
        // Stops the spinner on every delivery, including an empty page.
        page.refresh.isRefreshing = false
        page.adapter.setItems(result?.feeds.orEmpty())
    }
}

open class FeedPageRefreshingObserver(val page: FeedPage) : Observer<Boolean> {
    override fun onChanged(refreshing: Boolean?) {
        // A null value counts as not refreshing.
        page.refresh.isRefreshing = refreshing == true
    }
}

/** A post that changed, came or went: the list shows the view model's list. */
open class FeedPageChangedObserver<T>(val page: FeedPage) : Observer<T> {
    /**
     * Ignores the event's value and shows the view model's current list again, so any event type
     * works the same way.
     */
    override fun onChanged(t: T?) = page.adapter.setItems(page.feeds.feedsResult().value?.feeds.orEmpty())
}

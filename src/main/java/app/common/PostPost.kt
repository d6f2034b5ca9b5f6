/*
 * Supports a post-writing page: the post model with its topic and attachments, its JSON forms for
 * the local draft and for the server, and the view controllers that edit it. PostDraft.toJson and
 * load round-trip one draft through a single SharedPreferences key, while toPostBody builds the
 * request body. The controllers share the page's EditText: topic choice sits beside it, while
 * @-mentions and emoticons are inserted into its text at the cursor. The attachment grid reports
 * add, camera and remove taps through callbacks and changes its own list only through its public
 * methods.
 */
package app.common

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorratro.tt.ugc.UgcUploadAttachment
import com.dorratro.tt.ugc.postpost.PostPostMediaItem
import com.rennonix.ga.R
import com.rennonix.ga.base.util.ResourceHelper
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ActionTracker
import java.io.File

class SubTopic(val id: String, val name: String)

/** A post's topic (id and name, both blank when none) and its optional sub-topic. */
class PostTopic(var id: String = "", var name: String = "") {
    /**
     * Only setSubTopic can set this, and it always builds a fresh SubTopic; nothing clears it, so
     * a topic keeps its sub-topic once one is set.
     */
    var subTopic: SubTopic? = null
        private set

    fun setSubTopic(id: String, name: String) {
        subTopic = SubTopic(id, name)
    }

    /**
     * Blank means empty or whitespace only; a topic with just a name or just an id is not empty,
     * so setTopic would still show it.
     */
    fun isEmpty() = id.isBlank() && name.isBlank()
}

/**
 * A post as written: its text, type (1 text, 2 pictures, 3 video), topic and attachments. Kept on
 * the device as the draft when publishing it fails (status 2).
 */
class PostDraft(val text: String, val type: Int, val topic: PostTopic, val attachments: List<UgcUploadAttachment>, val origin: Int = 0) {
    /**
     * Carried through toJson and load so that a restored draft keeps its status.
     */
    var status = 0

    fun toJson(): JSONObject {
        val files = JSONArray()
        attachments.forEach {
            // A null thumbnailPath is stored as an empty string, so load gives back "" for it
            // rather than null.
            files.put(JSONObject().put("type", it.type).put("path", it.path).put("thumbnailPath", it.thumbnailPath ?: "")
                .put("width", it.width).put("height", it.height).put("orientation", it.orientation).put("duration", it.duration))
        }
        // With no sub-topic, both sub-topic fields are written as empty strings; load then
        // restores no sub-topic because it checks subTopicId for blank.
        return JSONObject().put("text", text).put("type", type).put("topicId", topic.id).put("topicName", topic.name)
            .put("subTopicId", topic.subTopic?.id ?: "").put("subTopicName", topic.subTopic?.name ?: "")
            .put("attachments", files).put("origin", origin).put("status", status)
    }

    /** What the server takes as a new post ("feed.post"). */
    fun toPostBody(): JSONObject {
        // Type 3 maps to "video", 2 to "image", and any other value, including 1 and 0, to "text".
        val body = JSONObject().put("content", text).put("type", if (type == 3) "video" else if (type == 2) "image" else "text")
            .put("topic", topic.name).put("origin", origin)
        // Only the sub-topic's name is sent, and the key is left out entirely when there is none.
        topic.subTopic?.let { body.put("subTopic", it.name) }
        // Only the paths are sent under "images", even for a video; with no attachments the key is
        // absent.
        if (attachments.isNotEmpty()) body.put("images", JSONArray(attachments.map { it.path }))
        return body
    }

    companion object {
        /**
         * The holder's context must already be set before any draft call, or the !! throws.
         */
        private fun prefs() = ResourceHelper.getContextHolder().get()!!.getSharedPreferences("ugc_post_draft", Context.MODE_PRIVATE)

        fun load(): PostDraft? {
            // With no stored draft this returns null; a stored string that is not valid JSON makes
            // the JSONObject constructor throw JSONException.
            val json = JSONObject(prefs().getString("draft", null) ?: return null)
            val topic = PostTopic(json.optString("topicId"), json.optString("topicName"))
            // A sub-topic is rebuilt only when its id is non-blank; a name stored without an id is
            // dropped.
            if (json.optString("subTopicId").isNotBlank()) topic.setSubTopic(json.optString("subTopicId"), json.optString("subTopicName"))
            // Unlike the opt reads, getJSONArray throws when "attachments" is missing; toJson
            // always writes that key.
            val files = json.getJSONArray("attachments")
            val attachments = (0 until files.length()).map { files.getJSONObject(it) }.map {
                UgcUploadAttachment(it.optInt("type"), it.optString("path"), it.optString("thumbnailPath"), it.optInt("width"),
                    it.optInt("height"), it.optInt("orientation"), it.optLong("duration"))
            }
            // status is set after construction because it is not a constructor parameter.
            return PostDraft(json.optString("text"), json.optInt("type"), topic, attachments, json.optInt("origin")).also { it.status = json.optInt("status") }
        }

        /**
         * Only one draft is kept: saving overwrites the previous one under the same key.
         */
        fun save(draft: PostDraft) = prefs().edit().putString("draft", draft.toJson().toString()).apply()

        fun clear() = prefs().edit().remove("draft").apply()
    }
}

/** Runs a read and hands its result to the callback on the main thread. */
object RxUtils {
    fun <T> subscribeOnMain(source: () -> T, onResult: (T) -> Unit) {
        // source also runs on the main thread, inside the posted block, not on the caller's
        // thread; both run on a later turn of the main looper.
        Handler(Looper.getMainLooper()).post { onResult(source()) }
    }
}

/** A click listener that ignores a second tap within half a second. */
class DebounceClickListener(private val onClick: (View) -> Unit) : View.OnClickListener {
    /**
     * Starting at -INTERVAL lets the first tap through even when elapsedRealtime is below 500 ms,
     * since now - (-500) is at least 500.
     */
    private var last = -INTERVAL

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // Example: with taps at 1000 and 1300 ms, the second is dropped (300 < 500); a tap at 1500
        // passes (500 is not < 500). Dropped taps leave last unchanged, so the window runs from
        // the last accepted tap.
        if (now - last < INTERVAL) return
        last = now
        onClick.invoke(v)
    }

    companion object {
        private const val INTERVAL = 500L
    }
}

object EditTextHelper {
    /**
     * The text length is the highest valid selection index, so the caret lands after the last
     * character.
     */
    fun moveCursorToEnd(editText: EditText) = editText.setSelection(editText.text.length)
}

/** A message dialog whose buttons take their texts as strings. */
class MessageDialog(context: Context) : AlertDialog.Builder(context) {
    /**
     * apply returns this MessageDialog, so calls chain without falling back to the plain
     * AlertDialog.Builder type.
     */
    fun setPositiveText(text: String, listener: DialogInterface.OnClickListener) = apply { setPositiveButton(text, listener) }
    fun setNegativeText(text: String, listener: DialogInterface.OnClickListener) = apply { setNegativeButton(text, listener) }
}

object DialogHelper {
    fun createMessageDialog(context: Context, message: String) = MessageDialog(context).apply { setMessage(message) }
}

/** Opens an app link: the home links (tt://navigation/home/...) go home, others to whoever handles them. */
object LinkNavigator {
    fun open(context: Context, link: String, flags: Int) {
        // Any link that merely begins with this prefix goes home; when the context is an Activity,
        // toHome also finishes it.
        if (link.startsWith("tt://navigation/home")) {
            NavigationUtil.toHome(context)
        } else {
            // If no app handles the link, startActivity throws ActivityNotFoundException; the
            // flags are added to the view intent as given.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(flags))
        }
    }
}

/**
 * getPageName returns its argument unchanged; no shortening to a simple name happens here.
 */
object StatPageHelper {
    /** The statistics name of a page: its class's simple name. */
    fun getPageName(className: String) = className
}

class StatReporter private constructor() {
    /**
     * The event is the first argument to ActionTracker.report, followed by the key "page" and the
     * page name.
     */
    fun report(page: String, event: String) = ActionTracker.report(event, "page", page)

    companion object {
        private val instance = StatReporter()
        fun getInstance() = instance
    }
}

/**
 * Taking a photo with the camera into the app's cache (request 10). The camera is another app: it
 * writes the file through the app's file provider; the app reads it back by its file address.
 */
object TackPictureHelp {
    fun takePicture(fragment: Fragment) {
        val context = fragment.requireContext()
        // The file URI only supplies the cache path; the camera app is given a content URI from
        // FileProvider, whose authority (package name plus ".fileprovider") must match the
        // provider the app declares, or getUriForFile throws.
        val output = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", File(getImageUri(context).path!!))
        // FLAG_GRANT_WRITE_URI_PERMISSION lets the camera app write the picture at that content
        // URI.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // Request code 10 marks the result of this capture in the fragment's onActivityResult.
        fragment.startActivityForResult(intent, 10)
    }

    /**
     * context must be non-null, since !! throws otherwise; the fixed file name means each new
     * photo replaces the previous one.
     */
    fun getImageUri(context: Context?): Uri = Uri.fromFile(File(context!!.cacheDir, "ugc_photo.jpg"))

    /**
     * For a file URI this is the absolute file path; a URI without a path gives an empty string.
     */
    fun getFilePath(uri: Uri): String = uri.path ?: ""
}

class TitleBarMenuItem(val id: Int)

/** The page's title bar: back, title and the right text button (layout_ugc_title_bar). */
class TitleBar(val view: View) {
    private val title = view.findViewById<TextView>(R.id.tv_ugc_title_bar_title)
    val back: View = view.findViewById(R.id.tv_ugc_title_bar_back)
    val right = view.findViewById<TextView>(R.id.tv_ugc_title_bar_right)

    fun setTitleText(res: Int) = title.setText(res)
    fun setRightText(res: Int) = right.setText(res)
    fun setRightBackground(res: Int) = right.setBackgroundResource(res)
    /**
     * The array order is left, top, right, bottom, in pixels; fewer than four entries throws.
     */
    fun setRightPadding(p: Array<Int>) = right.setPadding(p[0], p[1], p[2], p[3])
    fun setRightMargin(m: Array<Int>) {
        (right.layoutParams as ViewGroup.MarginLayoutParams).setMargins(m[0], m[1], m[2], m[3])
        // The margins are changed on the existing params object, so requestLayout is needed for
        // the new margins to take effect.
        right.requestLayout()
    }
    fun setRightTextColor(res: Int) = right.setTextColor(ContextCompat.getColor(view.context, res))
    /**
     * getDimension already returns pixels, so the PX unit keeps the size from being scaled a
     * second time.
     */
    fun setRightTextSize(res: Int) = right.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, view.resources.getDimension(res))
    fun setOnBackClickListener(listener: View.OnClickListener) = back.setOnClickListener(listener)
    fun setRightEnabled(enabled: Boolean, color: Int) {
        right.isEnabled = enabled
        // The disabled state shows at half opacity; the color is applied in both states.
        right.alpha = if (enabled) 1f else 0.5f
        setRightTextColor(color)
    }
}

/** A list of texts (topics, sub-topics), each tap handed to onClick. */
class TextListAdapter(private val onClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every assignment redraws the whole list, with no diffing.
     */
    var items: List<String> = emptyList()
        set(value) { field = value; notifyDataSetChanged() }

    override fun getItemCount() = items.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_ugc_post_topic, parent, false)) {}
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = items[position]
        // adapterPosition is read at tap time, so it reflects the item's current position rather
        // than the one at binding.
        holder.itemView.setOnClickListener { onClick(holder.adapterPosition) }
    }
}

/**
 * The post's topic: the chosen one shows above the editor (a tap drops it); the sub-topic panel
 * lists the topics the server knows ("feed.topics"), a tap chooses one.
 */
class PostTopicController(val fragment: Fragment, topicList: RecyclerView, subTopicList: RecyclerView, val subTopicLayout: View, val editText: EditText) {
    private var topic = PostTopic()
    /**
     * The chosen list holds at most one entry, so a tap on any entry clears the topic.
     */
    private val chosen = TextListAdapter { setTopic(PostTopic()) }
    /**
     * The server sends plain names, so each name serves as both id and name, and no sub-topic is
     * attached.
     */
    private val known = TextListAdapter { onTopicChosen(knownTopics[it], knownTopics[it], "", "") }
    private var knownTopics: List<String> = emptyList()

    init {
        topicList.layoutManager = LinearLayoutManager(fragment.requireContext(), RecyclerView.HORIZONTAL, false)
        topicList.adapter = chosen
        subTopicList.layoutManager = LinearLayoutManager(fragment.requireContext(), RecyclerView.HORIZONTAL, false)
        subTopicList.adapter = known
    }

    fun getTopic() = topic

    fun isTopicEmpty() = topic.isEmpty()

    fun setTopic(topic: PostTopic) {
        this.topic = topic
        // Example: topic "Games" with sub-topic "RPG" shows as "#Games# RPG"; without a sub-topic
        // it shows as "#Games#".
        chosen.items = if (topic.isEmpty()) emptyList() else listOf("#" + topic.name + "#" + (topic.subTopic?.let { " " + it.name } ?: ""))
    }

    fun onTopicChosen(id: String, name: String, subId: String, subName: String) {
        val t = PostTopic(id, name)
        if (subId.isNotBlank()) t.setSubTopic(subId, subName)
        setTopic(t)
        // Choosing hides the panel, so onResume does not reload the list afterwards.
        subTopicLayout.visibility = View.GONE
    }

    fun openSubTopicPicker() {
        subTopicLayout.visibility = View.VISIBLE
        // The panel is shown before the reply arrives; a null reply or a missing "topics" array
        // leaves the list empty.
        app.shared.request("feed.topics", JSONObject()) { data, _ ->
            val list = data?.optJSONArray("topics") ?: JSONArray()
            // knownTopics must be replaced together with the adapter items, because the tap
            // handler indexes knownTopics by adapter position.
            knownTopics = (0 until list.length()).map { list.getString(it) }
            known.items = knownTopics
        }
    }

    /** The topic list is read afresh when the panel is open. */
    fun onResume() {
        if (subTopicLayout.visibility == View.VISIBLE) openSubTopicPicker()
    }
}

/** @-mentions in the editor: the tool button starts a mention; a picked user ("nickname") is written in. */
class AtUserController(val editText: EditText, val fragment: Fragment) {
    /**
     * Writes a bare "@" at the cursor; a picked user's name is then inserted by onActivityResult.
     */
    fun openAtMemberPicker() = insert("@")

    /** The mentions are part of the editor's text, which the page restores itself. */
    fun restoreState(state: Bundle) {
    }

    fun onResume() {
        editText.requestFocus()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result that carries "nickname" inserts "@name " with a trailing space; requestCode
        // and resultCode are not checked.
        data?.getStringExtra("nickname")?.let { insert("@$it ") }
    }

    private fun insert(text: String) {
        // selectionStart is -1 when the editor has no selection, so max with 0 puts the text at
        // the start instead.
        val at = Math.max(editText.selectionStart, 0)
        editText.text.insert(at, text)
    }
}

/** The emoticon panel: pages of perPage faces in columns, a tap writes the face into the editor. */
class EmoticonViewController(context: Context, layout: Int, pageLayout: Int, private val itemLayout: Int, val editText: EditText, perPage: Int, columns: Int, page: Int) {
    private val root: View = LayoutInflater.from(context).inflate(layout, null)
    private val grid = LayoutInflater.from(context).inflate(pageLayout, root as ViewGroup, false) as RecyclerView
    /**
     * Example: page 2 with perPage 20 takes faces 40 to 59; the last page may hold fewer, and a
     * page past the end is empty.
     */
    private val faces = context.resources.getStringArray(R.array.ugc_emoticons).drop(page * perPage).take(perPage)

    init {
        grid.layoutManager = GridLayoutManager(context, columns)
        grid.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = faces.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = faces[position]
                // Inserts at the cursor, or at the start when there is no selection, as
                // AtUserController does.
                holder.itemView.setOnClickListener { editText.text.insert(Math.max(editText.selectionStart, 0), faces[holder.adapterPosition]) }
            }
        }
        (root as ViewGroup).addView(grid)
    }

    /**
     * Only horizontal padding is set; top and bottom padding become 0.
     */
    fun setCursorMargin(margin: Int) = grid.setPadding(margin, 0, margin, 0)

    fun getView() = root
}

/** The post's pictures or video in a grid; the last cell adds (a tap: the picker, a long tap: the camera). */
class PostAttachAdapter(val context: Context, val onAdd: () -> Unit, val onCamera: () -> Unit, val onRemove: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<PostPostMediaItem>()

    fun setData(list: List<PostPostMediaItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun addItem(item: PostPostMediaItem) {
        items.add(item)
        notifyDataSetChanged()
    }

    fun notifyItemRemovedAt(index: Int) {
        items.removeAt(index)
        notifyDataSetChanged()
    }

    /**
     * At most nine items, and none can be added once any item is a video.
     */
    private fun canAdd() = items.size < 9 && items.none { it.isVideo() }

    /**
     * The add cell is the one extra position equal to items.size.
     */
    override fun getItemCount() = items.size + if (canAdd()) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ugc_post_attach, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val image = holder.itemView.findViewById<ImageView>(R.id.iv_ugc_post_attach)
        val delete = holder.itemView.findViewById<View>(R.id.tv_ugc_post_attach_del)
        if (position == items.size) {
            image.setImageResource(R.drawable.ic_ugc_post_add)
            delete.visibility = View.GONE
            holder.itemView.setOnClickListener { onAdd() }
            holder.itemView.setOnLongClickListener { onCamera(); true }
        } else {
            // inSampleSize 4 decodes at a quarter of each dimension, which is 1/16 of the pixels.
            val options = BitmapFactory.Options().apply { inSampleSize = 4 }
            // The thumbnail is decoded when one exists; otherwise the file itself is decoded.
            image.setImageBitmap(BitmapFactory.decodeFile(items[position].getMediaItem().let { it.thumbnailPath ?: it.filePath }, options))
            delete.visibility = View.VISIBLE
            // onRemove only receives the current position; the item leaves the grid only when
            // notifyItemRemovedAt is called.
            delete.setOnClickListener { onRemove(holder.adapterPosition) }
            // Holders are recycled, so both listeners are cleared; otherwise a holder that was
            // once the add cell would still open the picker or camera.
            holder.itemView.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
        }
    }
}

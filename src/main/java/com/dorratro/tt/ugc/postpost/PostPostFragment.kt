/*
 * Runs a post-composing screen: a text editor with counter, an attachment grid, topic and
 * sub-topic pickers, @-mentions and an emoticon panel, with publishing through PostPostViewModel.
 * On first creation it loads a saved draft asynchronously and falls back to the fragment
 * arguments; on recreation it rebuilds everything from the saved-instance bundle. The shared state
 * is mediaList, which the grid adapter displays. Every path that changes mediaList (pickers,
 * camera, removal, restore) reruns updateToolStates and updatePostButtonState, so the rule of at
 * most nine images or one video alone holds. Publishing goes from the title bar click through
 * checkBeforePublish and publishPost to the view model, then navigates according to
 * sendResultLink.
 */
package com.dorratro.tt.ugc.postpost

import android.content.DialogInterface
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.ExifInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorratro.tt.local.cache.mao.picture.MediaItem
import com.dorratro.tt.ugc.UgcUploadAttachment
import com.dorratro.tt.ui.widget.ugc.edit.UgcEditText
import com.rennonix.ga.R
import com.rennonix.ga.base.util.FileUtils
import com.dorratro.tt.core.app.base.TextTitleBarWithTStyleFragment

import java.io.File

import app.common.AtUserController
import app.common.DebounceClickListener
import app.common.DialogHelper
import app.common.EditTextHelper
import app.common.EmoticonViewController
import app.common.LinkNavigator
import app.common.Logger
import app.common.NavigationUtil
import app.common.PostAttachAdapter
import app.common.PostDraft
import app.common.PostPostViewModel
import app.common.PostTopic
import app.common.PostTopicController
import app.common.RxUtils
import app.common.SessionManager
import app.common.StatPageHelper
import app.common.StatReporter
import app.common.TackPictureHelp
import app.common.TitleBar
import app.common.TitleBarMenuItem

class PostPostFragment : TextTitleBarWithTStyleFragment() {

    private lateinit var postEdit: UgcEditText

    private lateinit var postTextNumTip: TextView

    private lateinit var topicTipView: View

    private lateinit var attachChange: RecyclerView

    private lateinit var toolImg: View

    private lateinit var toolVideo: View

    private lateinit var toolAt: View

    private lateinit var toolSubTopic: View

    private lateinit var toolEmoji: TextView

    private lateinit var scrollView: NestedScrollView

    private lateinit var emotionLayout: FrameLayout

    private lateinit var adapter: PostAttachAdapter

    private lateinit var topicRecyclerView: RecyclerView

    private lateinit var subTopicRecyclerView: RecyclerView

    private lateinit var subTopicLayout: View

    private lateinit var moreSubTopic: View

    private lateinit var toolLayout: View

    private lateinit var viewSpace: View

    private lateinit var emoticonViewController: EmoticonViewController

    private lateinit var postTopicController: PostTopicController

    private lateinit var atController: AtUserController

    /**
     * Taken from the "bundle_send_result_tt_link" argument, or from saved state after recreation.
     * After a successful publish, a value starting with "tt:" is opened as a link and "back"
     * closes the page. Any other value, including the empty default, opens the home link instead.
     */
    private var sendResultLink: String = ""

    /**
     * Read from the "bundle_post_origin" argument and kept across recreation through saved state.
     * It is passed unchanged as the origin of the published PostDraft.
     */
    private var postOrigin: Int = 0

    /**
     * The only list of chosen attachments. The adapter is given it with setData, and changes made
     * here must be followed by a data call on the adapter and by updateToolStates.
     */
    private val mediaList = ArrayList<PostPostMediaItem>()

    /**
     * One debounced listener shared by all tool buttons, which dispatches on the identity of the
     * clicked view. The emoji tool opens the panel when it is not visible and closes it otherwise.
     */
    private var clickListener = DebounceClickListener { view ->
        when (view) {
            toolImg -> pickImages()
            toolVideo -> pickVideo()
            toolAt -> atController.openAtMemberPicker()
            toolSubTopic, moreSubTopic -> postTopicController.openSubTopicPicker()
            toolEmoji -> toggleEmotion(emotionLayout.visibility != View.VISIBLE)
        }
    }

    /**
     * The view model is created lazily and scoped to this fragment. NewInstanceFactory builds it
     * with its no-argument constructor.
     */
    private val viewModel: PostPostViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(PostPostViewModel::class.java)
    }

    /**
     * The right-hand title text acts as the publish button. Its padding array alternates 14dp and
     * 5dp, and it gets a 16dp margin in the third slot. The back button is routed through
     * confirmExit, so unsaved content asks for confirmation.
     */
    override fun initTitleBar(titleBar: TitleBar) {
        titleBar.setTitleText(R.string.ugc_post_new_post)
        titleBar.setRightText(R.string.ugc_post_post)
        titleBar.setRightBackground(R.drawable.selector_ugc_post_post_send_bg)
        val f = SessionManager.dpToPx(requireContext(), 14)
        val f1 = SessionManager.dpToPx(requireContext(), 5)
        titleBar.setRightPadding(arrayOf(f, f1, f, f1))
        val f2 = SessionManager.dpToPx(requireContext(), 16)
        titleBar.setRightMargin(arrayOf(0, 0, f2, 0))
        titleBar.setRightTextColor(R.color.d_white_1)
        titleBar.setRightTextSize(R.dimen.text_size_t4)
        (getTitleBar() as TitleBar).setOnBackClickListener(DebounceClickListener { confirmExit() })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_ugc_post_post, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All views are looked up first because the controllers created below take them as
        // constructor arguments.
        postEdit = view.findViewById(R.id.et_ugc_post_post) as UgcEditText
        postTextNumTip = view.findViewById(R.id.tv_ugc_post_num_tip) as TextView
        topicTipView = view.findViewById(R.id.tv_ugc_post_topic_tip) as View
        attachChange = view.findViewById(R.id.recycler_ugc_post_attach_change) as RecyclerView
        toolImg = view.findViewById(R.id.tv_ugc_post_tool_img) as View
        toolVideo = view.findViewById(R.id.tv_ugc_post_tool_video) as View
        toolAt = view.findViewById(R.id.tv_ugc_post_tool_at) as View
        toolSubTopic = view.findViewById(R.id.tv_ugc_post_tool_sub_topic) as View
        toolEmoji = view.findViewById(R.id.tv_ugc_post_tool_emoji) as TextView
        emotionLayout = view.findViewById(R.id.fl_ugc_post_post_emotion) as FrameLayout
        scrollView = view.findViewById(R.id.scroll_ugc_post_post) as NestedScrollView
        topicRecyclerView = view.findViewById(R.id.recycler_ugc_post_topic) as RecyclerView
        subTopicRecyclerView = view.findViewById(R.id.recycler_ugc_post_sub_topic) as RecyclerView
        subTopicLayout = view.findViewById(R.id.constrain_ugc_post_post_sub_topic) as View
        moreSubTopic = view.findViewById(R.id.tv_ugc_post_post_more_topic) as View
        toolLayout = view.findViewById(R.id.ll_ugc_post_tool) as View
        viewSpace = view.findViewById(R.id.view_ugc_post_post_space) as View

        // The @-mention controller works on the editor. It also receives any activity results this
        // fragment does not handle itself, and it restores its own state on recreation.
        atController = AtUserController(postEdit, this)
        // The adapter's three callbacks are wired as follows: the add tile opens the media picker,
        // the camera tile calls takePhoto, and delete calls removeMedia with the item position.
        adapter = PostAttachAdapter(requireContext(), { onPhotoAction() }, { takePhoto() }, { position -> removeMedia(position) })
        // The grid has three columns. Nested scrolling is off, so the grid moves with the outer
        // NestedScrollView instead of scrolling on its own.
        attachChange.setLayoutManager(GridLayoutManager(requireContext(), 3))
        attachChange.setItemAnimator(DefaultItemAnimator())
        attachChange.setNestedScrollingEnabled(false)
        attachChange.setAdapter(adapter)
        adapter.setData(mediaList)
        toolImg.setOnClickListener(clickListener)
        toolVideo.setOnClickListener(clickListener)
        toolAt.setOnClickListener(clickListener)
        toolSubTopic.setOnClickListener(clickListener)
        toolEmoji.setOnClickListener(clickListener)
        moreSubTopic.setOnClickListener(clickListener)
        // After every edit, the counter shows getContentLength() rather than the raw character
        // count, and the publish button is re-evaluated.
        postEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                postTextNumTip.text = postEdit.getContentLength().toString()
                updatePostButtonState()
            }
        })
        postEdit.requestFocus()
        postEdit.setOnClickListener(View.OnClickListener { })
        // The editor accepts up to 1200 characters, but checkBeforePublish rejects a content
        // length over 1000. Text between 1001 and 1200 can be typed but blocks publishing.
        postEdit.setMaxLength(1200)
        // Single taps are only observed here. The touch listener below returns false, so the
        // EditText still handles the touch itself, placing the cursor and showing the keyboard.
        val gestureDetector = GestureDetector(getActivity(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent?): Boolean {
                // Tapping the editor closes the emoticon panel and brings back the keyboard
                if (emotionLayout.visibility == View.VISIBLE) {
                    toggleEmotion(false)
                }
                return false
            }
        })
        postEdit.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
            false
        }
        val context = requireContext()
        val text = postEdit as EditText
        // The emoticon panel is bound to the editor so that chosen faces are inserted into it.
        val viewController = EmoticonViewController(context, R.layout.layout_ugc_emoticons, R.layout.adapter_chatting_face, R.layout.item_chatting_face, text, 21, 7, 0)
        emoticonViewController = viewController
        emoticonViewController.setCursorMargin(resources.getDimensionPixelOffset(R.dimen.chatting_emoticon_cursor_margin))
        // The panel view fills emotionLayout; -1 is MATCH_PARENT for both width and height.
        emotionLayout.addView(emoticonViewController.getView(), ViewGroup.LayoutParams(-1, -1))
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. Each
        // change of post state re-evaluates the publish button.
        viewModel.getPostStateLiveData().observe(viewLifecycleOwner, Observer { updatePostButtonState() })
        val text2 = postEdit as EditText
        // The topic controller must exist before the branch below, because restoreDraft,
        // loadArguments and restoreState all call applyTopicArgs, which uses postTopicController.
        val topicController = PostTopicController(this, topicRecyclerView, subTopicRecyclerView, subTopicLayout, text2)
        postTopicController = topicController
        updatePostButtonState()
        updateToolStates()
        // On first creation, a stored draft wins over the arguments; the arguments are only used
        // when loadDraft delivers null. sendResultLink and postOrigin are read straight away from
        // the arguments, whichever source supplies the content.
        if (savedInstanceState == null) {
            SessionManager.showLoading(requireContext(), getString(R.string.btn_loading))
            RxUtils.subscribeOnMain(viewModel.loadDraft()) { draft: PostDraft? ->
                if (draft != null) {
                    restoreDraft(draft)
                } else {
                    loadArguments()
                }
            }
            val arguments2 = getArguments()
            sendResultLink = arguments2?.getString("bundle_send_result_tt_link", "") ?: ""
            val arguments3 = getArguments()
            postOrigin = arguments3?.getInt("bundle_post_origin", 0) ?: 0
        } else {
            // On recreation, the content comes only from the bundle written by
            // onSaveInstanceState, and no draft is loaded.
            restoreState(savedInstanceState)
        }
    }

    /**
     * With a bundle, the topic's id and name are overwritten from it, with missing keys becoming
     * "". A sub-topic is set only when its id is not blank. Without a bundle, the topic is passed
     * on as given, for example the draft's topic in restoreDraft. In both cases the result goes to
     * postTopicController.
     */
    private fun applyTopicArgs(topic: PostTopic, bundle: Bundle? = null) {
        if (bundle != null) {
            topic.id = bundle.getString("bundle_topic_id", "")
            topic.name = bundle.getString("bundle_topic_name", "")
            val subTopicId = bundle.getString("bundle_sub_topic_id", "")
            val subTopicName = bundle.getString("bundle_sub_topic_name", "")
            if (!subTopicId.isBlank()) {
                topic.setSubTopic(subTopicId, subTopicName)
            }
        }
        postTopicController.setTopic(topic)
    }

    /**
     * Fills the editor, topic and attachments from the launch arguments. Only path and type are
     * copied for each attachment, with type 3 kept as 3 and any other type stored as 1. Width and
     * height are not set here.
     */
    private fun loadArguments() {
        val arguments = getArguments()
        if (arguments != null) {
            val orDefault = arguments.getString("bundle_post_text", "")
            postEdit.setText(orDefault)
            EditTextHelper.moveCursorToEnd(postEdit as EditText)
            applyTopicArgs(PostTopic(), arguments)
            val attachList = arguments.getParcelableArrayList<UgcUploadAttachment>("bundle_post_attach")
            if (attachList != null) {
                mediaList.clear()
                mediaList.addAll(attachList.map { attachment ->
                    val item = MediaItem()
                    item.filePath = attachment.path
                    item.mediaType = if (attachment.type == 3) 3 else 1
                    PostPostMediaItem(item)
                })
                adapter.setData(mediaList)
            }
            updateToolStates()
            updatePostButtonState()
        } else {
            // With no arguments at all, an empty PostTopic is still handed to the controller.
            applyTopicArgs(PostTopic())
        }
    }

    /**
     * Reads back exactly the keys written in onSaveInstanceState. The media key is absent when the
     * list was empty, so mediaList stays cleared. Topic keys are absent for an empty topic and
     * fall back to "", which gives an empty topic.
     */
    private fun restoreState(savedInstanceState: Bundle) {
        atController.restoreState(savedInstanceState)
        postEdit.setText(savedInstanceState.getString("save_state_edit", ""))
        EditTextHelper.moveCursorToEnd(postEdit as EditText)
        mediaList.clear()
        val parcelableArrayList = savedInstanceState.getParcelableArrayList<PostPostMediaItem>("save_state_media")
        if (parcelableArrayList != null) {
            mediaList.addAll(parcelableArrayList)
        }
        adapter.setData(mediaList)
        updatePostButtonState()
        updateToolStates()
        applyTopicArgs(PostTopic(), savedInstanceState)
        sendResultLink = savedInstanceState.getString("bundle_send_result_tt_link", "")
        postOrigin = savedInstanceState.getInt("bundle_post_origin", 0)
    }

    /**
     * Copies path, thumbnail and dimensions of each attachment, mapping type 3 to 3 and anything
     * else to 1. clearDraft on the view model is called only after the content is in the editor
     * and the grid.
     */
    private fun restoreDraft(postCache: PostDraft) {
        Logger.info(getMyTag(), "postCache " + postCache)
        postEdit.setText(postCache.text)
        EditTextHelper.moveCursorToEnd(postEdit as EditText)
        applyTopicArgs(postCache.topic)
        mediaList.clear()
        // This must run before the mapping below, because it swaps width and height inside the
        // draft's attachments, and those values are then copied into the MediaItems.
        checkAttachOrientation(postCache)
        mediaList.addAll(postCache.attachments.map { attachment ->
            val item = MediaItem()
            item.filePath = attachment.path
            item.thumbnailPath = attachment.thumbnailPath
            item.width = attachment.width
            item.height = attachment.height
            item.mediaType = if (attachment.type == 3) 3 else 1
            PostPostMediaItem(item)
        })
        adapter.setData(mediaList)
        updatePostButtonState()
        updateToolStates()
        // A draft status of 2 is reset to 0 on this draft object; other values are left alone.
        val f = postCache.status
        if (f == 2) {
            postCache.status = 0
        }
        viewModel.clearDraft()
    }

    // Rotated images and videos report width and height swapped, so put them back in display order
    private fun checkAttachOrientation(postCache: PostDraft) {
        // Each attachment is handled on its own, and any exception is logged so the remaining
        // attachments are still checked. Type 1 reads the Exif tag from the file, where values 6
        // and 8 mean a 90° or 270° rotation. Type 3 uses its stored orientation in degrees. For
        // example, a 4000x3000 image tagged 6 ends up 3000 wide and 4000 high.
        for (it in postCache.attachments) {
            try {
                if (it.type == 1) {
                    // A missing tag yields 1, which leaves the dimensions unchanged.
                    val attributeInt = ExifInterface(it.path).getAttributeInt("Orientation", 1)
                    if (attributeInt == 6 || attributeInt == 8) {
                        Logger.info(tag, "checkAttachOrientation image : " + attributeInt + " ,width:" + it.width + " ,height:" + it.height)
                        val width = it.width
                        it.width = it.height
                        it.height = width
                    }
                } else if (it.type == 3) {
                    val orientation = it.orientation
                    if (orientation == 90 || orientation == 270) {
                        Logger.info(tag, "checkAttachOrientation video : " + it.orientation + " ,width:" + it.width + " ,height:" + it.height)
                        val width2 = it.width
                        it.width = it.height
                        it.height = width2
                    }
                }
            } catch (e: Exception) {
                Logger.error(tag, "\u8c03\u6574\u89d2\u5ea6\u51fa\u95ee\u9898" + e.localizedMessage)
            }
        }
    }

    /**
     * Any title bar menu click runs the publish checks. The click is reported to statistics even
     * when a check stops the publish.
     */
    override fun onTitleBarMenuClick(i: Int, item: TitleBarMenuItem, view: View) {
        super.onTitleBarMenuClick(i, item, view)
        checkBeforePublish()
        val reporter = StatReporter.getInstance()
        val str = StatPageHelper.getPageName(requireActivity().javaClass.getSimpleName())
        reporter.report(str, "pubish_button_click")
    }

    override fun onResume() {
        super.onResume()
        postTopicController.onResume()
        atController.onResume()
    }

    /**
     * The checks run in order, and the first failure stops with a toast. First, a content length
     * over 1000 is rejected (1001 fails, 1000 passes). Next, more than one item with any video
     * among them is rejected. Then, empty text with no media is rejected. Finally, a missing topic
     * opens a dialog whose positive button publishes anyway and whose negative button only
     * dismisses it.
     */
    private fun checkBeforePublish() {
        val c1 = postEdit.getContentLength()
        if (c1 > 1000) {
            val string = getString(R.string.ugc_post_post_topic_no_choose, 1000)
            showToast(string)
            return
        }
        if (mediaList.size > 1) {
            if (mediaList.any { it.isVideo() }) {
                showToast("\u89c6\u9891\u4e0d\u53ef\u591a\u9009")
                return
            }
        }
        val isContentEmpty = isContentEmpty()
        if (isContentEmpty) {
            showToast("\u5185\u5bb9\u4e0d\u80fd\u5168\u90fd\u7a7a\u54e6!")
        } else if (postTopicController.isTopicEmpty()) {
            val j = DialogHelper.createMessageDialog(requireActivity(), getString(R.string.ugc_post_post_no_choose_topic_dialog_tip))
                .setPositiveText(getString(R.string.ugc_post_post_to_post), DialogInterface.OnClickListener { _, _ -> publishPost() })
                .setNegativeText(getString(R.string.ugc_post_post_to_choose_topic), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            j.show()
        } else {
            publishPost()
        }
    }

    /**
     * Publishing stops if any attachment file is gone. Otherwise each item is converted into an
     * upload attachment and the whole post goes to the view model as a PostDraft. A false result
     * shows a toast and leaves the page as it is.
     */
    private fun publishPost() {
        val checkAttachFilesExist = checkAttachFilesExist()
        if (!checkAttachFilesExist) {
            return
        }
        val postType = getPostType()
        val list = ArrayList<UgcUploadAttachment>()
        for (postPostMediaItem in mediaList) {
            val attachType = postPostMediaItem.getAttachType()
            list.add(UgcUploadAttachment(
                type = attachType,
                path = postPostMediaItem.getMediaItem().filePath,
                thumbnailPath = postPostMediaItem.getMediaItem().thumbnailPath,
                width = postPostMediaItem.getMediaItem().width,
                height = postPostMediaItem.getMediaItem().height,
                orientation = postPostMediaItem.getMediaItem().videoOrientation,
                duration = postPostMediaItem.getMediaItem().videoDuration
            ))
        }
        // The post text is the editor's raw text, not getPlainText().
        val publishResult = viewModel.publish(PostDraft(
            text = postEdit.text.toString(),
            type = postType,
            topic = postTopicController.getTopic(),
            attachments = list,
            origin = postOrigin
        ))
        if (!publishResult) {
            showToast("\u6709\u5e16\u5b50\u53d1\u5e03\u4e2d")
        } else if (sendResultLink.startsWith("tt:")) {
            LinkNavigator.open(requireContext(), sendResultLink, 0)
        } else if (sendResultLink == "back") {
            closePage()
        } else {
            LinkNavigator.open(requireContext(), "tt://navigation/home/1/0", 0)
        }
    }

    /**
     * Stops at the first file that does not exist, so only one toast is shown even when several
     * files are missing.
     */
    private fun checkAttachFilesExist(): Boolean {
        for (postPostMediaItem in mediaList) {
            if (!File(postPostMediaItem.getMediaItem().filePath).exists()) {
                SessionManager.toast(requireContext(), "\u9009\u62e9\u7684\u9644\u4ef6\u4e0d\u5b58\u5728")
                return false
            }
        }
        return true
    }

    /**
     * Only the first attachment decides the post type. An empty list gives 1; attach type 1 or 2
     * gives 2; 3 gives 3; and any other value gives 1. For example, a list starting with an item
     * of attach type 1 produces 2.
     */
    private fun getPostType(): Int {
        return if (mediaList.isEmpty()) 1 else {
            val i = mediaList.get(0).getAttachType()
            if (i != 1) {
                if (i != 2) {
                    return if (i == 3) 3 else 1
                }
                return 2
            }
            return 2
        }
    }

    /**
     * Content counts as empty only when the plain text has length 0 and there are no attachments.
     */
    private fun isContentEmpty(): Boolean {
        if (postEdit.getPlainText().length == 0) {
            if (mediaList.isEmpty()) {
                return true
            }
        }
        return false
    }

    /**
     * The adapter is told about the single removal instead of being given the whole list again.
     * The text does not change here, so content emptiness can only flip when the last item goes;
     * the publish button is rechecked only then.
     */
    private fun removeMedia(index: Int) {
        mediaList.removeAt(index)
        adapter.notifyItemRemovedAt(index)
        if (mediaList.isEmpty()) {
            updatePostButtonState()
        }
        updateToolStates()
    }

    /**
     * Showing hides the keyboard first, then 200 ms later makes the panel visible and sets the
     * spacer to 200dp plus the tool bar height. For example, at density 3 with a 48px tool bar,
     * the spacer becomes 648px. Hiding shows the keyboard, removes the panel at once (8 is GONE)
     * and shrinks the spacer to the tool bar height.
     */
    private fun toggleEmotion(show: Boolean) {
        if (show) {
            val userManager = SessionManager
            val context = requireContext()
            userManager.hideKeyboard(context, postEdit)
            val height = SessionManager.dpToPx(requireContext(), 200)
            emotionLayout.postDelayed({
                emotionLayout.visibility = View.VISIBLE
                adjustViewSpace(height + toolLayout.height)
            }, 200L)
        } else {
            val userManager = SessionManager
            val context = requireContext()
            userManager.showKeyboard(context, postEdit)
            emotionLayout.setVisibility(8)
            adjustViewSpace(toolLayout.height)
        }
    }

    /**
     * The spacer's height is changed by reassigning its layout params, which requests a new
     * layout.
     */
    private fun adjustViewSpace(height: Int) {
        val layoutParams = viewSpace.getLayoutParams()
        layoutParams.height = height
        viewSpace.setLayoutParams(layoutParams)
    }

    private fun onPhotoAction() {
        openMediaPicker()
    }

    /**
     * Images are blocked while a video is attached. The current items are passed as the
     * preselection with a limit of 9, and the result arrives under request code 555 and replaces
     * the whole list.
     */
    private fun pickImages() {
        val hasVideo = mediaList.any { it.isVideo() }
        if (hasVideo) {
            showToast("\u89c6\u9891\u4e0d\u53ef\u591a\u9009")
        } else {
            NavigationUtil.openImagePicker(this, 555, ArrayList(mediaList.map { it.getMediaItem() }), 9)
        }
    }

    /**
     * A video can only be picked when nothing is attached yet.
     */
    private fun pickVideo() {
        val isEmpty = mediaList.isEmpty()
        if (isEmpty) {
            NavigationUtil.openVideoPicker(this, 555, ArrayList(mediaList.map { it.getMediaItem() }))
        } else {
            showToast("\u89c6\u9891\u4e0d\u53ef\u591a\u9009")
        }
    }

    /**
     * The camera is refused at nine items or when a video is attached. Otherwise TackPictureHelp
     * starts the capture.
     */
    private fun takePhoto() {
        if (mediaList.size == 9) {
            showToast("\u56fe\u7247\u6700\u591a\u53ef\u90099\u5f20\u54df")
        } else if (mediaList.any { it.isVideo() }) {
            showToast("\u89c6\u9891\u4e0d\u53ef\u591a\u9009")
        } else {
            TackPictureHelp.takePicture(this)
        }
    }

    private fun openMediaPicker() {
        NavigationUtil.openMediaPicker(this, 555, ArrayList(mediaList.map { it.getMediaItem() }), 9)
    }

    /**
     * Only RESULT_OK (-1) is handled. Codes 555 and 666 both replace the whole list with the
     * returned items, read from different extra keys. Code 10010 forwards the chosen topic, with
     * missing extras becoming "". Every other code goes to the @-mention controller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == -1) {
            when (requestCode) {
                // Code 10 reads the captured picture through TackPictureHelp's image uri. If the
                // file behind the uri is missing, only a toast and a log entry follow.
                10 -> {
                    val uri = TackPictureHelp.getImageUri(context)
                    if (FileUtils.isFileExistByUri(uri)) {
                        val mediaItem = MediaItem()
                        mediaItem.mediaType = 1
                        mediaItem.filePath = TackPictureHelp.getFilePath(uri)
                        mediaItem.uri = uri
                        // inJustDecodeBounds makes BitmapFactory fill in outWidth and outHeight
                        // without decoding the pixels. If no file descriptor is available, the
                        // method returns and the photo is not added.
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        val parcelFD = FileUtils.getParcelFD(uri) ?: return
                        val fileDescriptor = parcelFD.fileDescriptor
                        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                        parcelFD.close()
                        mediaItem.width = options.outWidth
                        mediaItem.height = options.outHeight
                        mediaList.add(PostPostMediaItem(mediaItem))
                        adapter.addItem(PostPostMediaItem(mediaItem))
                        updatePostButtonState()
                        updateToolStates()
                    } else {
                        Logger.debug(getMyTag(), "onActivityResult " + uri.getPath())
                        SessionManager.toast(context, "\u62cd\u7167\u56fe\u7247\u83b7\u53d6\u5931\u8d25")
                    }
                }
                555 -> if (data != null) {
                    Logger.info(tag, data.toString())
                    mediaList.clear()
                    mediaList.addAll(data.getParcelableArrayListExtra<MediaItem>("result_list").map { media -> PostPostMediaItem(media) })
                    adapter.setData(mediaList)
                    updatePostButtonState()
                    updateToolStates()
                }
                666 -> if (data != null) {
                    Logger.info(tag, data.toString())
                    mediaList.clear()
                    mediaList.addAll(data.getParcelableArrayListExtra<MediaItem>("media_list").map { media -> PostPostMediaItem(media) })
                    adapter.setData(mediaList)
                    updatePostButtonState()
                    updateToolStates()
                }
                10010 -> if (data != null) {
                    val orDefault = data.getStringExtra("topic_choose_id") ?: ""
                    val orDefault2 = data.getStringExtra("topic_choose_name") ?: ""
                    val orDefault3 = data.getStringExtra("sub_topic_choose_id") ?: ""
                    val orDefault4 = data.getStringExtra("sub_topic_choose_name") ?: ""
                    postTopicController.onTopicChosen(orDefault, orDefault2, orDefault3, orDefault4)
                }
                else -> atController.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The publish button is enabled exactly when isContentEmpty() is false; the text color is the
     * same in both states.
     */
    private fun updatePostButtonState() {
        if (isContentEmpty()) {
            (getTitleBar() as TitleBar).setRightEnabled(false, R.color.d_white_1)
        } else {
            (getTitleBar() as TitleBar).setRightEnabled(true, R.color.d_white_1)
        }
    }

    /**
     * The image tool is usable while there are fewer than nine items and none is a video. The
     * video tool is usable only when the list is empty. For example, three images leave images on
     * and video off, while one video turns both off.
     */
    private fun updateToolStates() {
        if (mediaList.size < 9 && !mediaList.any { it.isVideo() }) {
            toolImg.alpha = 1.0f
            toolImg.isEnabled = true
        } else {
            toolImg.alpha = 0.5f
            toolImg.isEnabled = false
        }
        val isEmpty = mediaList.isEmpty()
        if (isEmpty) {
            toolVideo.alpha = 1.0f
            toolVideo.isEnabled = true
        } else {
            toolVideo.alpha = 0.5f
            toolVideo.isEnabled = false
        }
    }

    /**
     * The topic keys share their names with the launch arguments, so applyTopicArgs reads both
     * sources the same way. Topic keys are written only for a non-empty topic, and the sub-topic
     * keys only when one is set. Media is written only when the list is non-empty, which
     * restoreState handles by leaving the list cleared.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val a = postTopicController.isTopicEmpty()
        if (!a) {
            outState.putString("bundle_topic_id", postTopicController.getTopic().id)
            outState.putString("bundle_topic_name", postTopicController.getTopic().name)
            val f = postTopicController.getTopic().subTopic
            if (f != null) {
                outState.putString("bundle_sub_topic_id", f.id)
                outState.putString("bundle_sub_topic_name", f.name)
            }
        }
        outState.putString("save_state_edit", postEdit.getText().toString())
        if (!mediaList.isEmpty()) {
            outState.putParcelableArrayList("save_state_media", mediaList)
        }
        outState.putString("bundle_send_result_tt_link", sendResultLink)
        outState.putInt("bundle_post_origin", postOrigin)
    }

    /**
     * The page closes at once only when there is no text, no media and no topic. Otherwise a
     * dialog asks first: the positive button closes the page and the negative button dismisses the
     * dialog.
     */
    private fun confirmExit() {
        if (isContentEmpty() && postTopicController.isTopicEmpty()) {
            closePage()
            return
        }
        DialogHelper.createMessageDialog(requireActivity(), getString(R.string.ugc_post_post_exit_tip))
            .setPositiveButton(R.string.ugc_post_post_exit, DialogInterface.OnClickListener { _, _ -> closePage() })
            .setNegativeButton(R.string.dialog_cancel, DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            .show()
    }

    companion object
}

/*
 * Shows a full-width, top-anchored dialog that publishes a theme channel only after checking that
 * the user's tags qualify for it. onViewCreated binds the fragment arguments into the view model,
 * builds a ThemeChannelSelector, and wires the "all channels" row and the publish button.
 * publishChannel runs in a coroutine: it loads the existing channel and the user's tag list,
 * decides by channel type whether publishing is allowed, then either opens the channel and
 * dismisses or offers a confirm dialog leading to the page where the missing tag data can be
 * filled. Callers may register callbacks that fire on each start and on dismiss.
 */
package com.dorratro.tt.publishChannel

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import com.dorratro.tt.user.UserTagInfoViewModel
import com.rennonix.ga.R
import com.dorratro.tt.core.app.base.BaseFixedDialogFragment

import kotlinx.android.synthetic.main.fragment_publish_theme_channel.*
import kotlinx.coroutines.CoroutineExceptionHandler

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

import app.common.ChannelLabelListActivity
import app.common.CurrentUser
import app.common.ExtendedDialogFactory
import app.common.SessionManager
import app.common.TagValueUtil
import app.common.ThemeChannelSelector
import unnamed.IntentRouter

class PublishThemeChannelDialog : BaseFixedDialogFragment() {

    companion object

    /**
     * Scoped to this fragment and created on first access, so its state is discarded with the
     * dialog.
     */
    private val themeChannelViewModel by lazy {
        ViewModelProvider(
            this,
            getViewModelFactory()
        ).get(PublishThemeChannelViewModel::class.java)
    }

    /**
     * Each read asks a ViewModelProvider keyed to the host activity, so repeated reads return the
     * same activity-scoped instance; reading before the fragment is attached throws from
     * requireActivity.
     */
    private val userTagInfoViewModel: UserTagInfoViewModel by object :
        ReadOnlyProperty<PublishThemeChannelDialog, UserTagInfoViewModel> {
        override fun getValue(thisRef: PublishThemeChannelDialog, property: KProperty<*>): UserTagInfoViewModel =
            ViewModelProvider(
                thisRef.requireActivity(),
                thisRef.getViewModelFactory()
            ).get(UserTagInfoViewModel::class.java)
    }

    private var channelHelper : ThemeChannelSelector? = null

    /**
     * Plain fields, not saved state: after the fragment is recreated both callbacks stay null
     * until the caller sets them again.
     */
    private var dismissCallback : (() -> Unit) ? = null

    private var startCallback : (() -> Unit) ? = null

    fun setDismissCallback(callback : (() -> Unit) ?) {
        dismissCallback = callback
    }

    fun setStartCallback(callback: (() -> Unit) ?) {
        startCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL,R.style.TTNoTitleDialogStyle)
    }

    /**
     * Runs on every start, so the size, dim setting and start callback are reapplied each time the
     * dialog becomes visible.
     */
    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        val displayWidth = dm.widthPixels
        // Width comes from the current display metrics in pixels, and height fills the parent.
        dialog?.window?.setLayout(displayWidth, ViewGroup.LayoutParams.MATCH_PARENT)

        //禁止给背景加灰色蒙层
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // Setting dimAmount to 0 removes the dim; the attributes must be reassigned to the
            // window for the change to apply.
            val windowParams = dialog?.window?.attributes
            windowParams?.dimAmount = 0.0f
            dialog?.window?.attributes = windowParams
        }

        startCallback?.invoke()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Gravity and animation are set before inflation, while the dialog window already exists;
        // with no dialog these calls are skipped through the safe calls.
        val layoutParams = dialog?.window?.attributes
        layoutParams?.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        dialog?.onWindowAttributesChanged(layoutParams)
        dialog?.window?.setWindowAnimations(R.style.AnimTopQuick)
        return inflater.inflate(R.layout.fragment_publish_theme_channel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogClose.setOnClickListener {
            dismissSelf()
        }

        // Without arguments, bindCategoryInfo is never called and the view model keeps its
        // defaults.
        arguments?.let {
            themeChannelViewModel.bindCategoryInfo(it)
        }

        // The trailing lambda receives a transfer value from the selector and shows a third-party
        // pay alert in the parent fragment manager.
        channelHelper = ThemeChannelSelector(
            this,
            view,
            themeChannelViewModel
        ) { transfer ->
            val dialog = requireActivity().injectorProvider().createThirdPartyPayAlert(
                0, transfer
            )
            dialog.show(parentFragmentManager, "ThirdPayAlert")
        }

        themeChannelAllLayout.setOnClickListener {
            // The from-page value sent to the label list depends only on whether the host activity
            // is a ThemeDetailThirdActivity.
            val thirdActivity = activity as? ThemeDetailThirdActivity
            val args = Bundle()
            if (thirdActivity != null) {
                args.putString(ChannelLabelListActivity.ARGS_FROM_PAGE,ChannelLabelListActivity.VALUE_FROM_PAGE_THEME)
            }else{
                args.putString(ChannelLabelListActivity.ARGS_FROM_PAGE,ChannelLabelListActivity.VALUE_FROM_PAGE_HOME)
            }
            requireActivity().router().openEvent(
                requireActivity(),
                Event.GO_ACTIVITY,
                Constants.BiFactor.GO_CHANNEL_LABEL_LIST,args
            )
        }

        // 拦截点击，避免穿透到下层
        themeChannelHeaderLayout.setOnClickListener {

        }

        publishBtn.setOnClickListener {
            publishChannel(it)
        }
    }


    private fun publishChannel(target : View) {
        // Disabling the button blocks repeat taps while the check runs; it is re-enabled at the
        // end of the block or in the exception handler if the coroutine fails.
        target.isEnabled = false
        SessionManager.start(requireContext(), false)
        launch(
            CoroutineExceptionHandler { _, throwable ->
                Log.e(myTag, "publishChannel failed", throwable)
                target.isEnabled = true
            }
        ) {
            SessionManager.first()
            // Stays false unless a branch below sets it, so a null channel or any channel type
            // other than 0 or 1 shows nothing and only re-enables the button.
            var canPublish = false
            val channelInfo = themeChannelViewModel.getExistChannel()
            val userTagList = userTagInfoViewModel.getUserTagList(CurrentUser.getInstance().getUid())
            // Type 0 channels need at least one user tag of tag type 5; otherwise the user is
            // offered the label page.
            if (channelInfo != null && channelInfo.channelType() == 0) {
                val personalLabel = userTagList.firstOrNull {
                    it.getTagType() == 5
                }
                canPublish = personalLabel != null
                if (!canPublish) {
                    showConfirmDialog(
                        requireActivity(),
                        "完善个人标签才能创建房间哟~",
                        R.string.action_to_do
                    ){
                        //前去添加个人标签
                        val context = requireActivity()
                        val intent = ModifyIndividualLabelActivity.getLabelListIntent(context)
                        context.startActivity(intent)
                    }
                }
            } else if (channelInfo != null && channelInfo.channelType() == 1) {
                // Type 1 channels need a tag of type 4 whose id equals the channel's tagId, with
                // at least one game tag value that TagValueUtil reports as filled. For example, a
                // matching tag whose values are all unfilled gives false, and the game-info dialog
                // is shown.
                val tagInfoMap = userTagList.groupBy {
                    it.getTagType()
                }
                val gameLabelList = tagInfoMap[4] ?: mutableListOf()
                val gameLabel = gameLabelList.firstOrNull {
                    it.getTagId() == channelInfo.tagId()
                }
                val gameCardSet = gameLabel?.userGameTagConfig?.gameTagList?.any {
                    TagValueUtil.isFilled(it.valueUserSet)
                } == true
                if (gameCardSet) {
                    canPublish = true
                }
                if (!canPublish) {
                    showConfirmDialog(
                        requireActivity(),
                        "填写完整 ${channelInfo.tagName()} 的游戏卡片，会有更多小伙伴和你开黑哦",
                        R.string.action_to_do
                    ) {
                        val context = requireActivity()
                        val intent = ModifyGameInfoActivity.getGameInfoActivity(context,channelInfo.tagId())
                        startActivity(intent)
                    }
                }
            }
            // The result of publish is handed to IntentRouter to open the channel, and the dialog
            // closes afterwards.
            if (canPublish && channelInfo != null) {
                IntentRouter.openChannel(requireContext(), themeChannelViewModel.publish(channelInfo))
                dismissSelf()
            }
            // Runs whether or not publishing happened, so a refused check leaves the button usable
            // again.
            target.isEnabled = true

        }
    }

    private fun dismissSelf() {
        dismiss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The dismiss callback runs only while the fragment is still attached to an activity.
        if (activity != null) {
            dismissCallback?.invoke()
        }
    }

    private fun showConfirmDialog(
        activity: FragmentActivity,
        content: String,
        buttonName: Int,
        callback: () -> Unit
    ) {
        val builder = ExtendedDialogFactory.newDialog(
            activity,
            content
        )
        // Not cancelable, so the user must pick a button; the cancel button only closes the
        // dialog.
        builder.setCancelable(false)
        builder.addCancelButton(R.string.cancel) { _, _ ->
            //pass
        }
        builder.addConfirmButton(buttonName) { _, _ ->
            callback.invoke()
        }
        builder.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK result for request code 100 reruns the whole eligibility check, using
        // publishBtn as the view to disable.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            publishChannel(publishBtn)
        }
    }
}

/*
 * Shows a full-width, top-anchored overlay of new-user tips over the game channel tab.
 * onViewCreated first checks that the host is HomeActivity with its channel tab showing a
 * GameChannelTabFrg, and otherwise dismisses at once. It then shows the tab room tip or the filter
 * tip according to NewUserTipHelper, or dismisses when neither may show. Tapping the room tip
 * records it and moves on to the filter tip; tapping the filter tip records it and closes. While
 * open, it observes the activity-scoped ChannelFriendViewModel and shifts the filter tip's top
 * margin by whether any followed users are listed, and the back key is swallowed so the tips are
 * only left by tapping them.
 */
package com.dorratro.tt.gameChannelTab.newUserTip

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.dorratro.tt.gameChannelTab.GameChannelTabFrg
import com.dorratro.tt.tab.ChannelTabFragment
import com.rennonix.ga.R
import com.rennonix.ga.client.home.HomeActivity
import com.rennonix.ga.client.widget.base.dialog.BaseListenerDialogFragment

import app.common.AppLog
import app.common.ChannelFriendViewModel
import app.common.NewUserTipFriendFilter
import app.common.NewUserTipHelper
import app.common.hide
import app.common.show

class GameChannelNewUserTipDialog : BaseListenerDialogFragment() {
    private val logTag = "GameChannelNewUserTipDialog"

    /**
     * Scoped to the activity, so the dialog shares the instance that the activity's other users of
     * this factory get; lazy so requireActivity runs only once the fragment is attached.
     */
    private val channelFriendViewModel by lazy {
        ViewModelProvider(requireActivity(), getViewModelFactory())[ChannelFriendViewModel::class.java]
    }

    private var channelId = 0L

    // ConstraintLayout 的参数对象，用于动态修改同一视图的属性（如 topMargin）
    private lateinit var gameChannelFilterTipLayoutParams: ConstraintLayout.LayoutParams
    /**
     * Both margins are resolved lazily on first use, which is the first applyTopMargin call.
     */
    private val filterTopMarginWithFollow: Int by lazy {
        requireContext().resources.getDimensionPixelOffset(R.dimen.game_channel_filter_tip_top_margin_with_follow)
    }
    private val filterNormalTopMargin: Int by lazy {
        requireContext().resources.getDimensionPixelOffset(R.dimen.game_channel_filter_tip_top_margin)
    }
    /**
     * -1 means no margin applied yet, so the first call always writes unless a dimension itself
     * resolves to -1.
     */
    private var currentTopMargin = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TTNoTitleDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        // Done in onStart because the dialog window exists by then; width is set to the full
        // display width and height fills the parent.
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        dialog?.window?.setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //window params
        val window = dialog?.window
        // The dialog already exists when onCreateView runs, so its window attributes can be
        // changed here before the layout is inflated.
        val layoutParams = window?.attributes
        layoutParams?.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        dialog?.onWindowAttributesChanged(layoutParams)

        return inflater.inflate(R.layout.game_channel_new_user_tip_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //剔除不相关页面
        if (!shouldShowFilterTip(requireActivity())) {
            // Returning here leaves the lateinit layout params unset, which is fine only because
            // no observer that reads them has been registered on this path.
            dismiss()
            AppLog.i(logTag, "shouldNotShow")
            return
        }

        // 记录 filterTip 的布局参数，便于修改 topMargin
        gameChannelFilterTipLayoutParams = requireView().findViewById<ImageView>(R.id.gameChannelFilterTip).layoutParams as ConstraintLayout.LayoutParams
        // Must follow the layout params capture above, since a LiveData observer can receive the
        // held value as soon as it becomes active, and applyTopMargin writes into those params.
        observeChannelFriendData()

        //拦截返回键
        dialog?.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        requireView().findViewById<ImageView>(R.id.tabRoomTip).setOnClickListener { onTabRoomTipClicked() }
        requireView().findViewById<ImageView>(R.id.gameChannelFilterTip).setOnClickListener { onFilterTipDismissed() }

        // The room tip takes priority; the filter tip is shown first only when the room tip is no
        // longer allowed, and each branch sets both views.
        if (NewUserTipHelper.canShowTabRoomTip()) {
            requireView().findViewById<ImageView>(R.id.gameChannelFilterTip).hide()
            requireView().findViewById<ImageView>(R.id.tabRoomTip).show()
        } else if (NewUserTipHelper.canShowFilterTip()) {
            requireView().findViewById<ImageView>(R.id.tabRoomTip).hide()
            requireView().findViewById<ImageView>(R.id.gameChannelFilterTip).show()
        } else {
            dismiss()
        }

    }

    /**
     * True only when all hold: the host is HomeActivity, its channel tab is showing, the fragment
     * tagged homeChannelTab is an added ChannelTabFragment, and its current child is a
     * GameChannelTabFrg.
     */
    private fun shouldShowFilterTip(activity: FragmentActivity): Boolean {
        if (activity is HomeActivity) {
            if (!activity.isChannelTabShowing()) return false
            val channelTabFragment = (activity as HomeActivity).supportFragmentManager.findFragmentByTag("homeChannelTab") as? ChannelTabFragment
            if (channelTabFragment != null && channelTabFragment.isAdded) {
                val currentChannelFragment = channelTabFragment.currentFragment()
                if (currentChannelFragment is GameChannelTabFrg) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * In this dialog, this is the only path that records the filter tip, and it always closes
     * afterwards.
     */
    private fun onFilterTipDismissed() {
        NewUserTipHelper.onFilterTipShown()
        dismiss()
    }

    private fun onTabRoomTipClicked() {
        //隐藏tabRoomTip，之后视情况显示filterTip
        requireView().findViewById<ImageView>(R.id.tabRoomTip).hide()
        // The room tip is recorded before the filter check, which then either reveals the filter
        // tip or closes the dialog.
        NewUserTipHelper.onTabRoomTipShown()
        updateFilterTipVisibility()
    }

    private fun updateFilterTipVisibility() {
        if (NewUserTipHelper.canShowFilterTip()) {
            requireView().findViewById<ImageView>(R.id.gameChannelFilterTip).show()
        } else {
            dismiss()
        }
    }

    private fun observeChannelFriendData() {
        channelFriendViewModel.setChannelFriendFilter(NewUserTipFriendFilter)
        channelFriendViewModel.channelFriendLiveData.observe(this) { list ->
            applyTopMargin(list?.size ?: 0)
        }
        channelFriendViewModel.advertLiveData.observe(this) {
            // An advert update re-applies the margin from the latest friend list, not from the
            // advert value, e.g. 3 listed friends still give the with-follow margin.
            applyTopMargin(channelFriendViewModel.channelFriendLiveData.value?.size ?: 0)
        }
    }

    private fun applyTopMargin(followUserCount: Int) {
        // Any count of 1 or more uses the with-follow offset: 0 gives filterNormalTopMargin, while
        // 2 gives filterTopMarginWithFollow.
        val newTopMargin = if (followUserCount >= 1) filterTopMarginWithFollow else filterNormalTopMargin
        // An unchanged value is skipped, so repeated updates from both observers don't trigger
        // needless layout passes.
        if (currentTopMargin == newTopMargin) return
        currentTopMargin = newTopMargin
        gameChannelFilterTipLayoutParams.topMargin = newTopMargin
        // 必须对持有该 ConstraintLayout.LayoutParams 的视图调用 requestLayout()，
        // 在父 ConstraintLayout 内部约束才会被重新计算并生效
        requireView().findViewById<ImageView>(R.id.gameChannelFilterTip).requestLayout()
    }

}

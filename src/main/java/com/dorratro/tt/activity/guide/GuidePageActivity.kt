/*
 * Shows the new-user guide as a full-screen activity whose only content is the GuidePageFragment
 * returned by createFragment. Status bar handling keys off StatusBarUtils.isLight:
 * setStatusBarColor picks the light or dark variant from it, and isStatusBarDark reports its
 * opposite, so the two stay consistent. Back presses move the whole task to the background instead
 * of leaving the guide, and the window background is transparent.
 */
package com.dorratro.tt.activity.guide

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import com.dorratro.tt.activity.guide.fragment.GuidePageFragment
import com.dorratro.tt.core.app.base.BaseActivity
import com.rennonix.ga.R
import r.b.BackgroundColorHost
import r.b.FragmentContainerHost
import r.b.ScreenHelper
import r.b.StatusBarUtils

/**
 * 新手引导
 */
class GuidePageActivity : BaseActivity(), FragmentContainerHost, BackgroundColorHost {

    override fun initActivity(savedInstanceState: Bundle?) {
        super.initActivity(savedInstanceState)
        // 去掉 Activity 上面的状态栏
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The second argument is the mask, so only FLAG_FULLSCREEN changes and other window flags
        // are left as they were.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)

        ScreenHelper.setup()
    }

    override fun createFragment(): Fragment {
        return GuidePageFragment()
    }

    override fun isStatusBarDark(): Boolean { return !isStatusBarLight() }

    protected fun isStatusBarLight(): Boolean {
        return StatusBarUtils.isLight()
    }

    override fun setStatusBarColor(@ColorRes color: Int) {
        if (isStatusBarLight()) {
                StatusBarUtils.setLight(this, color)
        } else {
                StatusBarUtils.setDark(this, color)
        }
    }

    override fun onBackPressed() {
        // 在引导页点击back按钮时，不进入到主界面，而是将app按到后台
        moveTaskToBack(true)
    }

    override fun getBackgroundColor(): Int {
        return R.color.transparent
    }
}

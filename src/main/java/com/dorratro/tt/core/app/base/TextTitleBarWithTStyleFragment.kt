package com.dorratro.tt.core.app.base

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.common.TitleBar
import app.common.TitleBarMenuItem
import com.rennonix.ga.R

/**
 * An AndroidX page with the text title bar that its layout holds (layout_ugc_title_bar): the
 * subclass sets it up in initTitleBar; back closes the page, the right button is menu item 0.
 */
abstract class TextTitleBarWithTStyleFragment : Fragment() {
    private var titleBar: TitleBar? = null

    abstract fun initTitleBar(titleBar: TitleBar)

    fun getTitleBar() = titleBar

    open fun onTitleBarMenuClick(i: Int, item: TitleBarMenuItem, view: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bar = TitleBar(view.findViewById(R.id.ugc_title_bar))
        titleBar = bar
        bar.setOnBackClickListener(View.OnClickListener { closePage() })
        bar.right.setOnClickListener { onTitleBarMenuClick(0, TitleBarMenuItem(0), it) }
        initTitleBar(bar)
    }

    fun getMyTag(): String = javaClass.simpleName

    fun showToast(text: String) = Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()

    fun closePage() {
        activity?.finish()
    }
}

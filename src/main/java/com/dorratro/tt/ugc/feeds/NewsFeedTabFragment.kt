package com.dorratro.tt.ugc.feeds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.common.FeedTabHost
import com.dorratro.tt.core.app.base.BaseFragment
import com.rennonix.ga.R

/** The page's log tag. */
fun BaseFragment.getMyTag() = myTag

/** The feeds tab: it shows the "my follow" feed and is told whether its list is at the top. */
class NewsFeedTabFragment : BaseFragment(), FeedTabHost {
    var listAtTop = false

    fun feedTabHost(): Any = this

    override fun onListAtTop() { listAtTop = true }

    override fun onListLeftTop() { listAtTop = false }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        frame.id = R.id.news_feed_tab_container
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.news_feed_tab_container, MyFollowNewsFeedFragment()).commit()
        }
        return frame
    }
}

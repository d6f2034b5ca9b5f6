/*
 * Sends a page's post and comment operations to one PostOperationViewModel scoped to the fragment,
 * and sets itself as a feed delegate's listener.
 */
package com.dorratro.tt.ugc.feeds.listener

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.shared.FeedDelegate
import app.shared.TopicOperationViewModel
import com.dorratro.tt.ugc.topic.viewmodel.PostOperationViewModel

/** The rows' actions of a page: every operation goes to the page's PostOperationViewModel. */
class FeedsListenerWrapper(fragment: Fragment) : app.shared.FeedsListenerWrapper(fragment) {
    /**
     * Built on first use; post and comment calls then share this one instance.
     */
    private val ops by lazy { ViewModelProvider(fragment, ViewModelProvider.NewInstanceFactory()).get(PostOperationViewModel::class.java) }
    override fun postOps(): TopicOperationViewModel = ops
    override fun commentOps(): TopicOperationViewModel = ops
    fun attach(delegate: FeedDelegate<*>) { delegate.listener = this }
    fun addListener(delegate: FeedDelegate<*>) { delegate.listener = this }
}

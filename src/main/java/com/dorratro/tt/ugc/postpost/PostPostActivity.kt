package com.dorratro.tt.ugc.postpost

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.common.PostPostViewModel
import com.dorratro.tt.core.app.base.BaseActivity
import com.dorratro.tt.core.app.base.InjectActivity

class PostPostActivity : BaseActivity() {
    override fun createFragment(): Fragment = PostPostFragment().apply {
        // Without a "bundle_post_post" bundle in the intent, the fragment keeps its default
        // arguments.
        val bundle = intent.getBundleExtra("bundle_post_post")
        if (bundle != null) {
            arguments = bundle
        }
    }

    // Back presses only flip the view model's flag; the activity is not finished here.
    override fun onBackPressed() {
        // A null flag counts as false, so the first press sets it to true and each later press
        // inverts it, giving observers a new value every time.
        viewModel<PostPostViewModel>()
            .backPressEvent()
            .value = !(viewModel<PostPostViewModel>()
            .backPressEvent()
            .value ?: false)
    }

    // Uses the activity's own factory, falling back to the one of an InjectActivity, else the default provider.
    private inline fun <reified T : ViewModel> viewModel(): T {
        val factory: ViewModelProvider.Factory? = viewModelFactory() ?: (this as? InjectActivity)?.viewModelFactory()
        return if (factory != null) {
            ViewModelProviders.of(this, factory).get(T::class.java)
        } else {
            ViewModelProviders.of(this).get(T::class.java)
        }
    }

}

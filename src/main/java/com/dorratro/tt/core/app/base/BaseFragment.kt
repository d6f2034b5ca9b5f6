package com.dorratro.tt.core.app.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.rennonix.ga.base.events.EventCenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch as launchIn

/**
 * Base of the AndroidX fragments: a log tag, and launch { }, which runs work on the main thread
 * that stops when the fragment is destroyed.
 */
open class BaseFragment : Fragment() {

    val myTag: String = javaClass.simpleName

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launchIn(block = block)

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }

    /** The fragment's view; it must have one (between onCreateView and onDestroyView). */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view yet")

    /** The host screen. */
    fun getBaseActivity(): BaseActivity = requireActivity() as BaseActivity

    /** The injected view model factory, or null to use the default provider. */
    open fun getViewModelFactory(): ViewModelProvider.Factory? = null

    /**
     * Registers the fragment's EventCenter handlers (with the fragment as source), once its view
     * is made; they are removed with the view.
     */
    open fun onRegisterEvents() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        onRegisterEvents()
    }

    override fun onDestroyView() {
        EventCenter.removeSource(this)
        super.onDestroyView()
    }

    /** Closes the screen that shows this fragment. */
    fun finishPage() {
        activity?.finish()
    }

    /** Whether the page is told (onVisible / onInvisible) when a pager shows or leaves it. */
    open fun isVisibilityTracked(): Boolean = false

    open fun isVisibilityAware(): Boolean = false

    /** Whether the page stays while the user is away (nothing here drops pages). */
    open fun shouldKeepAlive(): Boolean = false

    open fun onFragmentVisible() {
    }

    open fun onFragmentInvisible() {
    }

    open fun onReenter() {
    }

    open fun onFragmentShow() {
    }

    open fun onReattach() {
    }

    open fun onFragmentHiddenChanged(hidden: Boolean) {
    }

    open fun onVisible() {
    }

    open fun onInvisible() {
    }

    /** The page is shown again after being hidden. */
    open fun onPageReentered() {
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if ((isVisibilityTracked() || isVisibilityAware()) && isResumed) {
            if (isVisibleToUser) onVisible() else onInvisible()
            if (isVisibleToUser) onFragmentVisible() else onFragmentInvisible()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onFragmentHiddenChanged(hidden)
        if (!hidden) {
            onReattach()
            onPageReentered()
            onReenter()
            onFragmentShow()
        }
    }

    /** Whether the fragment handled the back key itself. */
    open fun onBackPressed(): Boolean = false
}

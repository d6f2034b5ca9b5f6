package com.dorratro.tt.core.app.base

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.rennonix.ga.client.widget.base.dialog.BaseListenerDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.launch as launchIn

/**
 * The AndroidX form of the fixed-layout dialog (client.widget.base.dialog.BaseFixedDialogFragment is
 * the support library's): no title, a window that doesn't resize for the keyboard, a log tag, and
 * launch { }, work on the main thread that stops when the dialog is destroyed.
 */
open class BaseFixedDialogFragment : BaseListenerDialogFragment() {

    val myTag: String = javaClass.simpleName

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The manager that shows this dialog. */
    val parentFragmentManager: FragmentManager
        get() = requireFragmentManager()

    fun launch(context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launchIn(context, block = block)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        return dialog
    }

    override fun onDestroy() {
        super.onDestroy()
        scope.cancel()
    }
}

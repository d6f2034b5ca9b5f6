/*
 * Waits 100 ms, moves focus to the given view, then asks the input method service to show the soft
 * keyboard for it implicitly.
 */
package com.dorratro.tt.core.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import kotlinx.coroutines.delay

suspend fun showSoftInputDelayed(view: View, context: Context) {
    // Suspends the coroutine rather than blocking the thread, so callers must run this inside a
    // coroutine.
    delay(100)
    view.requestFocus()
    view.requestFocusFromTouch()
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

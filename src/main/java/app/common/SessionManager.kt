package app.common

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import unnamed.ServiceLocator
import unnamed.UserInfo2

/**
 * The signed-in session as the app's start sees it, and the small screen helpers its pages share.
 */
object SessionManager {

    /** Has the session read afresh from the server before the start routes by it. */
    @JvmStatic
    fun prepare() {
        ServiceLocator.getUserSession().refresh()
    }

    /** Reads the session afresh (with a loading notice when asked); first() gives its user. */
    fun start(context: Context, showLoading: Boolean) {
        if (showLoading) showLoading(context, "加载中…")
        prepare()
    }

    /** The signed-in user of the session read; a session with nobody signed in is thrown. */
    suspend fun first(): UserInfo2 =
        ServiceLocator.getUserSession().getLastLoginInfo() ?: throw IllegalStateException("nobody is signed in")

    /** Shows a short message to the signed-in user. */
    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun toast(context: Context?, message: String) {
        if (context != null) showToast(context, message)
    }

    /** A loading notice while a page reads its data. */
    fun showLoading(context: Context, text: String) = showToast(context, text)

    fun dpToPx(context: Context, dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    fun hideKeyboard(context: Context, view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(context: Context, view: View) {
        view.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }
}

package r.b

import android.app.Activity
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * The status bar's colour and icon style: light (dark icons on a light bar) or dark. The style
 * last set is kept for the screens that ask.
 */
object StatusBarUtils {

    private var light = false

    fun isLight(): Boolean = light

    fun setLight(activity: Activity, @ColorRes color: Int) {
        light = true
        apply(activity, color)
    }

    fun setDark(activity: Activity, @ColorRes color: Int) {
        light = false
        apply(activity, color)
    }

    private fun apply(activity: Activity, @ColorRes color: Int) {
        val window = activity.window
        window.statusBarColor = ContextCompat.getColor(activity, color)
        val flags = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = if (light) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }
}

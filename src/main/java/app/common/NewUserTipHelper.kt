package app.common

import android.content.Context
import android.view.View
import com.rennonix.ga.base.util.ResourceHelper

/**
 * The game channel tab's new-user tips (the tab-room tip, then the filter tip): each is shown until
 * the user has seen it once on this device.
 */
object NewUserTipHelper {
    private const val TAB_ROOM_TIP = "tab_room_tip_shown"
    private const val FILTER_TIP = "filter_tip_shown"

    private fun prefs() = ResourceHelper.getContextHolder().get()!!.getSharedPreferences("new_user_tip", Context.MODE_PRIVATE)

    fun canShowTabRoomTip() = !prefs().getBoolean(TAB_ROOM_TIP, false)

    fun canShowFilterTip() = !prefs().getBoolean(FILTER_TIP, false)

    fun onTabRoomTipShown() = prefs().edit().putBoolean(TAB_ROOM_TIP, true).apply()

    fun onFilterTipShown() = prefs().edit().putBoolean(FILTER_TIP, true).apply()
}

/** The Kotlin pages' log (the app's Logger). */
object AppLog {
    fun i(tag: String, message: String) = Logger.info(tag, "%s", message)
}

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

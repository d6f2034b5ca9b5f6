package r.b

import android.content.res.Resources

/**
 * The screen's size in pixels, read once a full-screen page is set up.
 */
object ScreenHelper {

    var widthPixels = 0
        private set
    var heightPixels = 0
        private set

    fun setup() {
        val metrics = Resources.getSystem().displayMetrics
        widthPixels = metrics.widthPixels
        heightPixels = metrics.heightPixels
    }
}

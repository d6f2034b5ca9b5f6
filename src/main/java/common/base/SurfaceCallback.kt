package common.base

import android.view.SurfaceHolder
import com.dorratro.tt.activity.guide.fragment.GuidePageFragment

/**
 * The guide's video surface: once it exists the player draws into it.
 */
class SurfaceCallback(private val fragment: GuidePageFragment) : SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {
        fragment.player.setDisplay(holder)
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        fragment.player.setDisplay(null)
    }
}

package app.common

import android.graphics.SurfaceTexture
import android.view.TextureView
import com.dorratro.tt.ui.widget.texture.BaseSimpleTextureView

/**
 * Runs a BaseSimpleTextureView's draw loop while its surface exists: starts it when the surface
 * comes, asks for a frame when it changes size, and ends the loop when it goes.
 */
class DrawSurfaceListener(private val view: BaseSimpleTextureView) : TextureView.SurfaceTextureListener {

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        view.startDrawThread()
        view.setShouldDraw(true)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        view.setShouldDraw(true)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        view.destroy()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }
}

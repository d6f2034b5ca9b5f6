package common.base

import android.media.MediaPlayer
import com.dorratro.tt.activity.guide.fragment.GuidePageFragment

/**
 * The guide video's size is known: the surface and the still picture take its proportions.
 */
class VideoSizeListener(private val fragment: GuidePageFragment) : MediaPlayer.OnVideoSizeChangedListener {

    override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
        fragment.updateVideoLayout()
    }
}

package common.base

import android.media.MediaPlayer
import com.dorratro.tt.activity.guide.fragment.GuidePageFragment

/**
 * The guide video is ready: it plays now if the guide is on screen, else when it resumes.
 */
class VideoPreparedListener(private val fragment: GuidePageFragment) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        fragment.setResumePending(true)
        fragment.startVideoPlayback()
    }
}

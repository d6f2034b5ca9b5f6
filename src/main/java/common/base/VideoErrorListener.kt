package common.base

import android.media.MediaPlayer
import android.view.View
import com.dorratro.tt.activity.guide.fragment.GuidePageFragment

/**
 * The guide video can't play: the still picture shows instead, with the button to go on.
 */
class VideoErrorListener(private val fragment: GuidePageFragment) : MediaPlayer.OnErrorListener {

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        app.common.Logger.warn(fragment.myTag, "video error $what $extra")
        fragment.background.visibility = View.VISIBLE
        fragment.videoView.visibility = View.GONE
        fragment.showExperienceButton()
        return true
    }
}

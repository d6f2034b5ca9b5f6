package common.base

import android.media.MediaPlayer

/**
 * The guide video ended: it plays again from the start while the guide waits for a tap.
 */
class VideoCompletionListener : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer) {
        mp.seekTo(0)
        mp.start()
    }
}

package lib.common

/**
 * A channel music player; PlayListener hears what happens to the song it plays.
 */
interface MusicPlayer {

    interface PlayListener {
        /** Played share of the song, 0..100. */
        fun onProgress(progress: Int)

        fun onStart(music: ChannelMusic)

        fun onPause(music: ChannelMusic)

        fun onStop(music: ChannelMusic)

        fun onError(errorCode: Int, msg: String, music: ChannelMusic, playPath: String)

        fun onComplete(music: ChannelMusic?)
    }
}

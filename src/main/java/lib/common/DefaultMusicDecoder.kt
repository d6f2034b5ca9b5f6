package lib.common

import com.rennonix.ga.service.channel.music3.decode.CustomAudioTrackV2

/**
 * The MusicDecoder of the app: the native player (CustomAudioTrackV2 over AudioPlayManager)
 * decodes the file, and readData takes its PCM. An error while opening is returned by open and
 * not passed to the listener, which hears the errors, progress and end of the playing song.
 */
class DefaultMusicDecoder : MusicDecoder {

    private val track = CustomAudioTrackV2.get()
    private var listener: MusicDecoder.Listener? = null
    private var source = ""
    @Volatile
    private var opening = false
    @Volatile
    private var openError = 0

    init {
        track.setCallback(object : CustomAudioTrackV2.Callback {
            override fun onProgress(percent: Int) {
                listener?.onDecoding(percent)
            }

            override fun onError(errorCode: Int, msg: String, playPath: String) {
                if (opening) {
                    openError = errorCode
                } else {
                    listener?.onError(errorCode, msg, playPath)
                }
            }

            override fun onComplete() {
                listener?.onDecodeEnd()
            }
        })
    }

    override fun setListener(listener: MusicDecoder.Listener) {
        this.listener = listener
    }

    override fun setSource(path: String) {
        source = path
    }

    override fun open(): Int {
        openError = 0
        opening = true
        try {
            track.setDataSource(source)
            track.startMusic()
        } finally {
            opening = false
        }
        return openError
    }

    override fun readData(length: Int): ByteArray? = track.getBytes(length)

    override fun sampleRate(): Int = track.getSampleRate()

    override fun channels(): Int = track.getChannels()

    override fun progress(): Int = track.percent

    override fun playedLength(): Int = track.getCurDuration().toInt()

    override fun pause() = track.pauseMusic()

    override fun resume() = track.resumeMusic()

    override fun stop() = track.stopMusic()

    override fun release() = track.clean()
}

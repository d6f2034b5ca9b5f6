package lib.common

/**
 * Decodes one song at a time to 16-bit PCM for the room SDK to pull (readData). open returns 0
 * or the error code; Listener hears errors, the decoded share (0..100) and the end.
 */
interface MusicDecoder {

    interface Listener {
        fun onError(errorCode: Int, msg: String, playPath: String)

        fun onDecodeEnd()

        fun onDecoding(progress: Int)
    }

    fun setListener(listener: Listener)

    fun setSource(path: String)

    fun open(): Int

    /** The next length bytes of PCM; empty when not that much is decoded within a second. */
    fun readData(length: Int): ByteArray?

    fun sampleRate(): Int

    fun channels(): Int

    /** Played share of the song, 0..99. */
    fun progress(): Int

    /** Played time in ms. */
    fun playedLength(): Int

    fun pause()

    fun resume()

    fun stop()

    fun release()
}

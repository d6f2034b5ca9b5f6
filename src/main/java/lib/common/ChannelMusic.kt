package lib.common

/**
 * A song played into a voice channel: the key the channel knows it by, the local file it is
 * decoded from, and the path shown and reported for it.
 */
interface ChannelMusic {
    fun clientKey(): String

    fun localPath(): String

    fun playPath(): String
}

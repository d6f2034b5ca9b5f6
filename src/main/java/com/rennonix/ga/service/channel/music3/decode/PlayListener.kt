package com.rennonix.ga.service.channel.music3.decode

/**
 * Callbacks of the native player (AudioPlayManager): start once prepared, progress (position in
 * ms) while playing, pause, resume, stop, completion at the end of the file, and errors with a
 * code from AudioPlayErrors. log carries the native side's log lines and does nothing by default.
 */
interface PlayListener {
    fun error(errorCode: Int, msg: String)

    fun progress(progress: Double)

    fun resume()

    fun pause()

    fun stop()

    fun start()

    fun completion()

    fun log(str: String) {}
}

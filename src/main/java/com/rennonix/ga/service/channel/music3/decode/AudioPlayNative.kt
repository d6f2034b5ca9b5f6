package com.rennonix.ga.service.channel.music3.decode

/**
 * Loads the native player library (libaudioplay) that AudioPlayManager's natives live in, and
 * sets up its log files and decoder library once.
 */
object AudioPlayNative {
    init {
        System.loadLibrary("audioplay")
    }

    external fun setLogPath(logPath: String, leakPath: String)

    external fun initFFMPEG()
}

package com.rennonix.ga.service.channel.music3.decode

/** The native player's error codes (AudioPlayManager's PlayListener.error). */
const val ERROR_OPEN = -1
const val ERROR_FORMAT = -2
const val ERROR_DECODE = -3
const val ERROR_NO_PATH = -4

/**
 * The message shown for a native player error code.
 */
fun getErrorMsg(errorCode: Int): String = when (errorCode) {
    ERROR_OPEN -> "can't open the music file"
    ERROR_FORMAT -> "the file holds no playable audio"
    ERROR_DECODE -> "the music file is damaged"
    ERROR_NO_PATH -> "no music file chosen"
    else -> "music playback failed ($errorCode)"
}

package com.dorratro.tt.ndk.ndklog

import com.rennonix.ga.base.util.ResourceHelper
import java.io.File

/**
 * Where native libraries write their logs: the ndklog folder in the app's files (the temp folder
 * before the app has a context), made on first use.
 */
object LogInfo {
    val NDK_LOG_DIR: String by lazy {
        val base = ResourceHelper.getContextHolder()?.get()?.filesDir ?: File(System.getProperty("java.io.tmpdir"))
        File(base, "ndklog").apply { mkdirs() }.absolutePath
    }

    val AUDIO_FFMPEG_LOG_PATH: String
        get() = "$NDK_LOG_DIR/audio_ffmpeg.log"
}

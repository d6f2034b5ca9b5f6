package com.dorratro.tt.ugc.postpost.viewmodel

import app.common.Logger as AppLog
import app.common.AudioConverter
import app.common.HandleAudioViewModel
import com.rennonix.ga.base.util.FileUtils
import java.io.File

// resultCallback is always invoked, with the output path or "" when none was set.
suspend fun HandleAudioViewModel.mixRecordAndBgMusic(voiceFilePath: String, musicFilePath: String, trimStart: Int, trimEnd: Int, combinePlay: Boolean, resultCallback: (String) -> Unit) {
    var mixAudioPath = ""
    try {
        // A null mix result becomes "", which fails the existence check, leaving the callback with
        // "".
        val mixedFilePath = mixer.mixAudio(voiceFilePath, musicFilePath, trimStart, trimEnd, combinePlay).first ?: ""
        if (FileUtils.isFileExist(mixedFilePath)) {
            // Assigned only after conversion, so if convert throws, the callback receives "".
            val outPath = config.filePath("result")

            AppLog.info(tag, "mixRecordAndBgMusic mixPath:$mixedFilePath")
            AppLog.debug(tag, "mixAudioPath: $outPath")

            AudioConverter.convert(mixedFilePath, outPath)
            mixAudioPath = outPath
            AppLog.debug(tag, "outPutPath length: ${File(mixAudioPath).length()}")
        }
    } catch (e: Exception) {
        AppLog.error(tag, "mixRecordAndBgMusic:$e")
    } finally {
        resultCallback(mixAudioPath)
    }
}

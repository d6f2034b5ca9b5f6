/*
 * Gives PlayListener default implementations that only write the callback name, or the error code
 * and message, to the Android log, so subclasses override just the callbacks they need.
 */
package com.rennonix.ga.service.channel.music3.decode

import android.util.Log

/**
 * @Description 播放状态的回调
 */
open class BasePlayListener : PlayListener {

    companion object {
        private const val TAG = "BasePlayListener"
    }

    override fun log(str: String) {
        // Defers to PlayListener's own default log.
        super.log(str)
    }

    override fun progress(progress: Double) {
        // Logs only the name, not the progress value.
        Log.i(TAG, "progress")
    }

    /**
     * 恢复
     */
    override fun resume() {
        Log.i(TAG, "resume")
    }

    /**
     * 播放暂停的回调方法
     */
    override fun pause() {
        Log.i(TAG, "pause")
    }

    /**
     * 播放停止的回调方法
     */
    override fun stop() {
        Log.i(TAG, "stop")
    }

    /**
     * 播放开始的回调方法
     */
    override fun start() {
        Log.i(TAG, "start")
    }

    /**
     * 播放完成的回调方法
     */
    override fun completion() {
        Log.i(TAG, "completion")
    }

    /**
     * 播放出错的回调方法
     */
    override fun error(errorCode: Int, msg: String) {
        Log.i(TAG, "error code:${errorCode} msg:${msg}")
    }
}

/*
 * Wraps a native FFmpeg-based decoder, addressed by the handle playManagerP, behind Kotlin calls.
 * Each public control method runs inside checkManager, which is synchronized on the instance and
 * skips the native work once the handle is 0, so calls after releaseAudio or delete do nothing.
 * Native code reports back through the PlayListener callbacks. These update state and
 * currentDuration, forward to the caller's playListener, and signal the mLock conditions so that
 * prepare can stop waiting. PCM handed to writePCM goes to writeCb.
 */
package com.rennonix.ga.service.channel.music3.decode

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import com.dorratro.tt.ndk.ndklog.LogInfo
import app.common.Logger
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

/**
 * @Description Ffmpeg解码播放工具类，使用时需要保证线程安全
 */
class AudioPlayManager {

    companion object {
        private const val TAG = "AudioPlayManager-JAVA"
        val LEAK_PATH: String = LogInfo.NDK_LOG_DIR + "/audio_leak.log"

        const val STATE_UN_INIT = -1;
        const val STATE_INIT = 0;
        const val STATE_PLAYING = 1;
        const val STATE_RESUME = 2;
        const val STATE_PAUSE = 3;
        const val STATE_STOP_ING = 4;
        const val STATE_STOP = 5;

        const val PLAY_CONDITION = 2 shl 18//524288

        /**
         * Runs once when the class is initialized, before the first instance calls getManager, so
         * the log paths and FFmpeg setup are in place for every handle.
         */
        init {
            //初始化ffmpeg的日志
            AudioPlayNative.setLogPath(LogInfo.AUDIO_FFMPEG_LOG_PATH, LEAK_PATH)
            //初始化ffmpeg
            AudioPlayNative.initFFMPEG()

            Logger.info(TAG, "log path ${LogInfo.AUDIO_FFMPEG_LOG_PATH}")
        }
    }

    /**
     * Receives every chunk passed to writePCM; while it is null, chunks are dropped but still
     * reported as fully written.
     */
    var writeCb:((buffer:ByteArray, offset:Int, length:Int) -> Unit)? = null
    var playListener: PlayListener? = null
    /**
     * Guards only the two conditions; state is volatile and written without it.
     */
    private val mLock = ReentrantLock()

    private var sampleRate = 44100 //默认采样率
    private val waitStartCond = mLock.newCondition()
    private val waitStopCond = mLock.newCondition()

    private var duration: Long = 0
    private var currentDuration = 0.0
    private var channelConfig = 0
    private var channelCount = 0

    private var playPath = ""
    val currentPlayPath
        get() = playPath

    /**
     * Written by the callbacks, on whichever thread invokes them, and by stop(); volatile makes
     * each write visible to other threads.
     */
    @Volatile
    private var state = STATE_UN_INIT

    /**
     * error and start both release the prepare wait, and stop releases waitStopCond. completion
     * moves to STATE_STOP without any signal.
     */
    private var mPlayListener: PlayListener = object : PlayListener {
        override fun error(errorCode: Int, msg: String) {
            Logger.info(TAG, "callback error code:${errorCode} msg:${msg}")
            // The native msg is only logged; the listener receives the text that getErrorMsg gives
            // for the code.
            playListener?.error(errorCode, getErrorMsg(errorCode))
            // An error while preparing ends prepare()'s wait, as start does.
            mLock.lock()
            waitStartCond.signalAll()
            mLock.unlock()
        }

        override fun progress(progress: Double) {
            currentDuration = progress
            playListener?.progress(progress)
        }

        override fun resume() {
            Logger.info(TAG, "callback resume")
            state = STATE_RESUME
            playListener?.resume()
        }

        override fun pause() {
            Logger.info(TAG, "callback pause")
            state = STATE_PAUSE
            playListener?.pause()
        }

        override fun stop() {
            Logger.info(TAG, "callback stop")
            state = STATE_STOP
            mLock.lock()
            waitStopCond.signalAll()
            mLock.unlock()
            playListener?.stop()
        }

        override fun start() {
            Logger.info(TAG, "callback start")
            // A successful start sets STATE_INIT here, not STATE_PLAYING.
            state = STATE_INIT
            mLock.lock()
            waitStartCond.signalAll()
            mLock.unlock()
            playListener?.start()
        }

        override fun completion() {
            Logger.info(TAG, "callback completion")
            state = STATE_STOP
            playListener?.completion()
        }

        override fun log(str: String) {
            super.log(str)
            Logger.info("AudioPlayManager-Native", str)
        }
    }

    /**
     * Properties initialize in declaration order, so the lock, conditions and listener already
     * exist when getManager runs; a handle of 0 makes every wrapper a no-op.
     */
    private var playManagerP: Long = getManager()

    fun testNative() = test()

    fun play() {
        checkManager {
            Logger.info(TAG, "play")
            playNative()
        }
    }

    fun releaseAudio() {
        checkManager {
            Logger.info(TAG, "releaseAudio")
            // Release runs before delete while playManagerP still holds the handle, since both
            // externals read it as their default argument; zeroing it last makes later wrapper
            // calls no-ops.
            releaseNative()
            deleteNative()
            playManagerP = 0
        }
    }

    fun pause() {
        checkManager {
            Logger.info(TAG, "pause")
            pauseNative()
        }
    }

    fun resume() {
        checkManager {
            Logger.info(TAG, "resume")
            resumeNative()
        }
    }

    fun stop() {
        checkManager {
            Logger.info(TAG, "stop")
            // Marked as stopping before the native call; the stop callback later sets STATE_STOP.
            state = STATE_STOP_ING
            stopNative()
        }
    }

    fun seekTo(time: Long) {
        checkManager {
            Logger.info(TAG, "seekTo")
            seekNative(time = time)
        }
    }

    fun setPath(path: String) {
        checkManager {
            Logger.info(TAG, "setPath $path")
            // Stored before the native call, so currentPlayPath reports the requested path
            // whatever the native side does with it.
            playPath = path
            setPathNative(path = path)
        }
    }

    fun prepare() {
        checkManager {
            Logger.info(TAG, "prepare")
            // The lock is taken before the thread starts. Start and error must acquire it to
            // signal, so they block until await releases it, and their signal cannot be missed.
            mLock.lock()
            val thread = Thread(Runnable {
                Logger.info(TAG, "prepare thread run")
                prepareNative()
                Logger.info(TAG, "prepare thread run finish")
            })
            thread.priority = Thread.MAX_PRIORITY
            thread.start()
            // Returns on the start or error signal or after 60 s; which one is not checked. The
            // checkManager monitor stays held meanwhile, so other wrapper calls block for that
            // time.
            waitStartCond.await(60, TimeUnit.SECONDS)
            mLock.unlock()
        }
    }

    fun delete() {
        checkManager {
            deleteNative()
            playManagerP = 0
        }
    }

    private @Synchronized
    /**
     * Returns false and skips block when the handle is 0; the wrappers ignore the result.
     */
    fun checkManager(block: (() -> Unit)? = null): Boolean {
        if (playManagerP == 0L) {
            Logger.e(TAG, "checkManger P is 0")
            return false
        }
        block?.invoke()
        return true
    }

    //in native invoke

    fun createAudioTrack(sampleRateInHz: Int, nb_channels: Int): AudioTrack {
        Logger.info(TAG,"nb_channels:${nb_channels}  sampleRateInHz:${sampleRateInHz}")
        // Exactly one channel selects mono; any other count, such as 2 or 6, is set up as stereo.
        val channel_layout =
            if (nb_channels == 1) AudioFormat.CHANNEL_OUT_MONO else AudioFormat.CHANNEL_OUT_STEREO
        val audioFormat = AudioFormat.ENCODING_PCM_16BIT
        Logger.info(TAG,"audioFormat:${audioFormat}")
        // The buffer is sized to the platform minimum for this rate, layout and 16-bit PCM.
        val bufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channel_layout, audioFormat)
        Logger.info(TAG,"getMinBufferSize:${bufferSize}")
        val audioTrack = AudioTrack(
            AudioManager.STREAM_MUSIC,
            sampleRateInHz, channel_layout, audioFormat,
            bufferSize, AudioTrack.MODE_STREAM
        )
        audioTrack?.stop()
        Logger.info(TAG,"stop audioTrack")
        return audioTrack
    }

    fun writePCM(audioData: ByteArray, offsetInt: Int, sizeInBytes: Int): Int {
        writeCb?.invoke(audioData, offsetInt, sizeInBytes)
        // Reports the full size as written whether or not writeCb is set.
        return sizeInBytes
    }

    val audioDuration: Long
        get() = duration

    val audioCurDuration
        get()= currentDuration

    val audioChannelConfig: Int
        get() = channelConfig

    val audioChannelSampleRate: Int
        get() = sampleRate

    val audioChannelCount: Int
        get() = channelCount

    // native method

    private external fun getManager(): Long

    private external fun test(): String

    /**
     * Each external defaults jManager to playManagerP as read at call time.
     */
    private external fun playNative(jManager: Long = playManagerP)

    private external fun releaseNative(jManager: Long = playManagerP)

    private external fun pauseNative(jManager: Long = playManagerP)

    private external fun resumeNative(jManager: Long = playManagerP)

    private external fun stopNative(jManager: Long = playManagerP)

    private external fun seekNative(jManager: Long = playManagerP, time: Long)

    private external fun setPathNative(jManager: Long = playManagerP, path: String)

    private external fun prepareNative(jManager: Long = playManagerP)

    private external fun deleteNative(jManager: Long = playManagerP)
}

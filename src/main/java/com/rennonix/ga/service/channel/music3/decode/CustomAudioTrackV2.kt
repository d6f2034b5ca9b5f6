/*
 * Acts as a single shared audio sink: an AudioPlayManager decodes a file and pushes PCM bytes
 * through write into a bounded RWBuffer, and a consumer pulls fixed-size chunks out with getBytes,
 * which also reports progress. setDataSource must come first; it builds the manager and a 10 KB
 * buffer once, then points the manager at a file. pauseMusic, stopMusic and clean block writes
 * through isIgnore and empty the buffer, while setDataSource and resumeMusic allow writes again.
 * Many IAudioTrack methods here only log or return fixed values.
 */
package com.rennonix.ga.service.channel.music3.decode

import android.annotation.TargetApi
import android.media.AudioTrack
import android.media.PlaybackParams
import android.text.TextUtils
import app.common.Logger
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

class CustomAudioTrackV2 private constructor() : IAudioTrack {

    companion object {
        private const val TAG = "CATV2"

        /**
         * Built on the first call to get, and shared by every caller after that.
         */
        private val instance: CustomAudioTrackV2 by lazy { CustomAudioTrackV2() }

        fun get(): CustomAudioTrackV2 {
            return instance
        }

    }

    /**
     * 播放百分比
     */
    var percent = 0

    /**
     * init stores these values; of them only streamType is read back, by getStreamType.
     */
    private var streamType = 0
    private var sampleRateInHz = 0
    private var channelConfig = 0
    private var audioFormat = 0
    private var bufferSizeInBytes = 0
    private var mode = 0
    private var mRWBuffer: RWBuffer? = null
    private var playV2: AudioPlayManager? = null

    private var mCallback: Callback? = null

    interface Callback {
        fun onProgress(percent: Int)

        fun onError(errorCode: Int, msg: String, playPath: String)

        fun onComplete()
    }

    fun setCallback(callback: Callback) {
        this.mCallback = callback
    }

    /**
     * Configs 1, 2 and 4 give 1 channel and 12 and 3 give 2. Any other value gives its count of
     * set bits, so 28 (binary 11100) gives 3. With no player the config falls back to 2, which has
     * one set bit, so the result is 1.
     */
    fun getChannels(): Int {
        val playV21 = playV2
        var config = playV21?.audioChannelConfig

        var channels = 2
        when (config) {
            1, 4, 2 -> {
                channels = 1
            }
            12, 3 -> {

                channels = 2
            }
            else -> {
                val playV2 = playV2
                config = playV2?.audioChannelConfig ?: 2
                channels = Integer.bitCount(config)
            }
        }
        return channels
    }


    fun getDuration(): Long {
        return playV2?.audioDuration ?: 0L
    }

    override fun init(streamType: Int, sampleRateInHz: Int, channelConfig: Int,
                      audioFormat: Int, bufferSizeInBytes: Int, mode: Int) {
        Logger.info(TAG, String.format("init streamType %d sampleRateInHz %d channelConfig %d audioFormat %d bufferSizeInBytes %d mode %d",
                streamType, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, mode))
        this.streamType = streamType
        this.sampleRateInHz = sampleRateInHz
        this.channelConfig = channelConfig
        this.audioFormat = audioFormat
        this.bufferSizeInBytes = bufferSizeInBytes
        this.mode = mode
    }

    fun getCurDuration(): Long {
        // The manager's double is truncated toward zero, and the result is 0 before setDataSource.
        return (playV2?.audioCurDuration ?: 0.0).toLong()
    }

    fun setDataSource(filename: String) {
        val thread = Thread.currentThread()
        Logger.info(TAG, "${thread.name}   setDataSource  $filename")

        // The player and the buffer are made only once, so later calls reuse them and just change
        // the path. After releasePlayer, a new player and a new buffer are made.
        if (playV2 == null) {
            mRWBuffer = RWBuffer(1024 * 10)

            val audioPlayManager = AudioPlayManager()
            audioPlayManager.writeCb = { audioData, offsetInBytes, sizeInBytes ->
                write(audioData, offsetInBytes, sizeInBytes)
            }

            audioPlayManager.playListener = (object : BasePlayListener() {
                override fun progress(progress: Double) {
                    // For example, progress 30 with duration 120 gives 25. handlePercent keeps the
                    // result in 0..99.
                    mCallback?.onProgress(handlePercent((progress * 100.0 / getDuration().toDouble()).toInt()))
                }

                override fun completion() {
                    Logger.info(TAG, "completion")
                    mCallback?.onComplete()
                }

                override fun error(err_code: Int, err_msg: String) {
                    super.error(err_code, err_msg)
                    mCallback?.onError(err_code, err_msg, playV2?.currentPlayPath ?: "")
                }
            })
            playV2 = audioPlayManager
        }
        // Any leftover audio from the previous source is dropped, and writes are allowed again
        // even when the name is empty.
        mRWBuffer?.clear()
        mRWBuffer?.isIgnore = false

        if (TextUtils.isEmpty(filename)) {
            return
        }
        playV2?.setPath(filename)
    }

    fun startMusic() {
        val thread = Thread.currentThread()
        Logger.info(TAG, "startMusic ${thread.name}")

        // prepare runs before play on every call.
        playV2?.prepare()
        playV2?.play()
    }

    fun pauseMusic() {
        val thread = Thread.currentThread()
        Logger.info(TAG, "pauseMusic " + thread.name)

        // The decoder is paused first, else it runs on to the song's end while its writes are
        // dropped; writes are then blocked before clearing so the buffer stays empty while paused.
        playV2?.pause()
        mRWBuffer?.isIgnore = true
        mRWBuffer?.clear()
    }

    fun resumeMusic() {
        val thread = Thread.currentThread()
        Logger.info(TAG, "resumeMusic " + thread.name)

        mRWBuffer?.isIgnore = false
        playV2?.resume()
    }

    fun stopMusic() {
        val thread = Thread.currentThread()
        Logger.info(TAG, "stopMusic ${thread.name}")

        // Writes are blocked before the clear, so decoder output that arrives meanwhile cannot
        // refill the buffer. Writes are only allowed again by resumeMusic or setDataSource.
        mRWBuffer?.isIgnore = true

        mRWBuffer?.clear()
        playV2?.stop()
    }

    fun releasePlayer() {
        playV2?.releaseAudio()
        // With the player set to null, calls such as seekTo and startMusic do nothing until
        // setDataSource runs again.
        playV2 = null

        val thread = Thread.currentThread()
        Logger.info(TAG, "releasePlayer ${thread.name}")
    }

    override fun getMinBufferSize(sampleRateInHz: Int, channelConfig: Int, audioFormat: Int): Int {
        Logger.info(TAG, String.format("getMinBufferSize sampleRateInHz %d channelConfig %d audioFormat %d",
                sampleRateInHz, channelConfig, audioFormat))
        return AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat)
    }

    override fun getMaxVolume(): Float {
        Logger.info(TAG, "getMaxVolume")
        return AudioTrack.getMaxVolume()
    }

    override fun getMinVolume(): Float {
        Logger.info(TAG, "getMinVolume")
        return AudioTrack.getMinVolume()
    }

    override fun getNativeOutputSampleRate(streamType: Int): Int {
        return AudioTrack.getNativeOutputSampleRate(streamType)
    }

    /**
     * These lifecycle overrides only log. Playback is driven through startMusic, pauseMusic,
     * resumeMusic and stopMusic.
     */
    override fun play() {
        Logger.info(TAG, "play")

    }

    override fun pause() {
        Logger.info(TAG, "pause")

    }

    override fun stop() {
        Logger.info(TAG, "stop")

    }

    override fun flush() {
        Logger.info(TAG, "flush")

    }

    override fun release() {
        Logger.info(TAG, "release")

    }

    fun clean() {
        Logger.info(TAG, "clean....")

        // The buffer is set to null here, so write does nothing afterwards until setDataSource
        // makes a new buffer.
        mRWBuffer?.isIgnore = true
        mRWBuffer?.clear()
        mRWBuffer = null
        releasePlayer()
    }

    override fun setStereoVolume(leftGain: Float, rightGain: Float): Int {
        Logger.info(TAG, "setStereoVolume leftGain $leftGain" + "rightGain $rightGain")
        // The gains are logged but not applied.
        return 0
    }

    override fun write(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int): Int {
        // This always reports the full size as written, even when put drops the chunk because
        // writes are blocked or there is no room.
        mRWBuffer?.put(audioData, offsetInBytes, sizeInBytes)
        return sizeInBytes
    }

    fun seekTo(msec: Long) {
        playV2?.seekTo(msec)
    }

    override fun getAudioSessionId(): Int {
        Logger.info(TAG, "getAudioSessionId")
        return 0
    }

    @TargetApi(23)
    override fun getPlaybackParams(): PlaybackParams {
        Logger.info(TAG, "getPlaybackParams")
        return PlaybackParams()
    }

    override fun setPlaybackParams(params: PlaybackParams) {
        Logger.info(TAG, "setPlaybackParams $params")
    }

    override fun getStreamType(): Int {
        Logger.info(TAG, "getStreamType")
        return streamType
    }

    override fun getSampleRate(): Int {
        return playV2?.audioChannelSampleRate ?: 44100
    }

    override fun getPlaybackRate(): Int {
        Logger.info(TAG, "getPlaybackRate")
        return 0
    }

    override fun setPlaybackRate(sampleRateInHz: Int): Int {
        Logger.info(TAG, "setPlaybackRate $sampleRateInHz")
        return 0
    }

    fun getBytes(length: Int): ByteArray {
        val duration = getDuration()
        if (duration > 0) {
            // Example: current 45000 of duration 180000 gives 25. No progress is sent while the
            // duration is 0.
            percent = handlePercent((getCurDuration() * 100f / duration).toInt())
            mCallback?.onProgress(percent)
        }
        // The result is empty when there is no buffer, or when len bytes did not arrive within
        // about a second.
        return mRWBuffer?.get(length) ?: byteArrayOf()
    }

    internal fun handlePercent(percent: Int): Int {
        // -5 maps to 0 and 150 maps to 99, so 100 is never reported.
        return if (percent <= 0) 0 else if (percent >= 100) 99 else percent
    }

    /**
     * This is a bounded byte queue kept in write mode: position counts the stored bytes, which
     * always start at index 0. onlyReadBuffer shares the same content but has its own position and
     * limit.
     */
    internal class RWBuffer(private val capacity: Int) {

        @Volatile
        var isIgnore = false

        private val buffer: ByteBuffer = ByteBuffer.allocate(capacity)
        private val onlyReadBuffer: ByteBuffer = buffer.asReadOnlyBuffer()
        private val mLock = ReentrantLock()
        private val fullCond = mLock.newCondition()
        private val emptyCond = mLock.newCondition()

        /**
         * Prints the position, the limit and the contents as UTF-8 text, after flipping the buffer
         * to read it.
         */
        fun dump() {
            println("buffer = ${buffer.position()}")
            println("buffer = ${buffer.limit()}")
            buffer.flip()
            val array = ByteArray(buffer.remaining())
            buffer.get(array)
            println(String(array, Charsets.UTF_8))
        }

        fun clear() {
            mLock.lock()
            try {
                buffer.clear()
                onlyReadBuffer.clear()
                // Both conditions are signalled so that a waiting put or get rechecks at once
                // instead of waiting out its full second.
                fullCond.signalAll()
                emptyCond.signalAll()
            } finally {
                mLock.unlock()
            }
        }

        fun put(src: ByteArray, offsetInBytes: Int, sizeInBytes: Int) {
            if (sizeInBytes == 0 || isIgnore) {
                return
            }
            mLock.lock()
            try {
                // The producer waits at most once, for up to a second, to get room. If there is
                // still no room, the whole chunk is dropped. A chunk larger than capacity is
                // always dropped.
                if (buffer.remaining() < sizeInBytes) {
                    fullCond.await(1, TimeUnit.SECONDS)
                }

                if (buffer.remaining() < sizeInBytes) {
                    Logger.info(TAG, "ignore one frame")
                    return
                }
                buffer.put(src, offsetInBytes, sizeInBytes)
                emptyCond.signalAll()
            } finally {
                mLock.unlock()
            }
        }

        fun get(len: Int): ByteArray {
            mLock.lock()
            try {
                // A single timed wait for enough bytes. If they have not arrived, the caller gets
                // an empty array, and no partial chunk is ever returned.
                if (buffer.position() < len) {
                    val thread = Thread.currentThread()
                    Logger.debug(TAG, "get wait ${thread.id}")
                    emptyCond.await(1, TimeUnit.SECONDS)
                }

                if (buffer.position() < len) {
                    Logger.warn(TAG, "return a empty byte array  ")
                    return byteArrayOf()
                }

                // Copy the first len bytes out, then move the unread rest to the front
                onlyReadBuffer.limit(buffer.position())
                buffer.position(0)

                val bytes = ByteArray(len)
                buffer.get(bytes)
                buffer.position(0)
                onlyReadBuffer.position(len)
                // When exactly len bytes were stored, nothing is moved and position stays 0, which
                // leaves the queue empty.
                if (onlyReadBuffer.remaining() > 0) {
                    val tmp = ByteArray(onlyReadBuffer.remaining())
                    onlyReadBuffer.get(tmp)

                    buffer.clear()
                    buffer.put(tmp)
                }
                // This wakes a put that is waiting for the room just freed.
                fullCond.signalAll()
                return bytes

            } finally {
                mLock.unlock()
            }
        }

    }
}

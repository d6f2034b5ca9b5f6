package com.rennonix.ga.service.channel.music3.decode

import android.media.PlaybackParams

/**
 * The android.media.AudioTrack calls a music player makes, so that a player can write to an
 * implementation other than the platform's track.
 */
interface IAudioTrack {
    fun init(streamType: Int, sampleRateInHz: Int, channelConfig: Int, audioFormat: Int, bufferSizeInBytes: Int, mode: Int)

    fun getMinBufferSize(sampleRateInHz: Int, channelConfig: Int, audioFormat: Int): Int

    fun getMaxVolume(): Float

    fun getMinVolume(): Float

    fun getNativeOutputSampleRate(streamType: Int): Int

    fun play()

    fun pause()

    fun stop()

    fun flush()

    fun release()

    fun setStereoVolume(leftGain: Float, rightGain: Float): Int

    fun write(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int): Int

    fun getAudioSessionId(): Int

    fun getPlaybackParams(): PlaybackParams

    fun setPlaybackParams(params: PlaybackParams)

    fun getStreamType(): Int

    fun getSampleRate(): Int

    fun getPlaybackRate(): Int

    fun setPlaybackRate(sampleRateInHz: Int): Int
}

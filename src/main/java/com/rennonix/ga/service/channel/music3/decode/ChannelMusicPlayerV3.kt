/*
 * Plays one ChannelMusic at a time by decoding its local file and handing the decoded buffers to
 * the audio SDK through an aux-data delegate, with one HandlerThread making all state changes. The
 * public calls playMusic, stop, pause and resume drop queued copies of their request and post a
 * message. MusicHandler then runs stopImpl and playIml on the looper thread and moves status
 * between 1, 2 and 3. The decoder listener posts its decode-end event into the same queue, and the
 * SDK pulls PCM through getAuxData, which shares the decoder, auxDataCache and timing fields.
 * clean comes last because it releases the decoder and quits the looper.
 */
package com.rennonix.ga.service.channel.music3.decode

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import lib.common.AudioSdk
import com.zego.AuxData
import lib.common.AuxDataCache
import lib.common.ChannelMusic
import lib.common.DefaultMusicDecoder
import app.common.Logger
import lib.common.MusicDecoder
import lib.common.MusicPlayer

/**
 * play api
 * playMusic()
 * pause()
 * resume()
 * stop()
 *
 * state list: status == 1(play), status == 2(pause), status == 3(stop)
 *
 * 功能：
 * 1.起一个本地HandlerThread，用于处理播放控制及解码完成相关工作；
 * 2.MESSAGE_PLAY_NEW_MUSIC 状态3->1，状态1->1，状态2->1；MESSAGE_STOP_PLAY: 状态1 标记停止，状态2->3，状态3->3
 */
class ChannelMusicPlayerV3 {

	/**
	 * Starts at 3, so the first play message takes the branch that skips stopImpl. MusicHandler
	 * writes it on the looper thread, and pause and resume read it on the caller's thread.
	 */
	private var status: Int = 3

	/**
	 * 播放状态监听者
	 */
	var playListener: MusicPlayer.PlayListener? = null

	/**
	 * 解码器
	 */
	var decoder: MusicDecoder = DefaultMusicDecoder()

	/**
	 * 音频设备数据缓存
	 */
	val auxDataCache = AuxDataCache()

	/**
	 * 当前播放的音乐
	 */
	var sourceMusic: ChannelMusic? = null

	/**
	 * Assigned in init before the decoder listener is set, so the listener never uses it
	 * uninitialized.
	 */
	lateinit var handler: MusicHandler

	/**
	 * These codes are compared only inside MusicHandler. The public methods remove pending copies
	 * of a code before posting it, so repeated calls leave a single queued request.
	 */
	private val MESSAGE_PLAY_NEW_MUSIC = 1001
	private val MESSAGE_STOP_PLAY = 1002
	private val MESSAGE_PAUSE_PLAY = 1003
	private val MESSAGE_RESUME_PLAY = 1004
	private val MESSAGE_STATUS_STANDBY = 1005
	private val MESSAGE_STATUS_DECODE_END = 1006

	//缺省的音量,在能播放歌曲的时候会设置音量
	//有可能设置声音的时候还没有开始播放,所以需要保存,然后等播放的时候再设置
	private var mVolume = 0

	//从一个新歌曲切换到另一个新歌曲的时候,前边歌曲停止掉
	private var hasNewSource = false
	/**
	 * Set by a stop while playing. MESSAGE_STATUS_STANDBY reads it to end the stop, but it checks
	 * hasNewSource first.
	 */
	private var stop = false
	/**
	 * Set when the decode-end message is handled and cleared once playIml opens a new source, so
	 * getProgress reports 100 in between.
	 */
	private var decodeEnd = false

	/**
	 * time and lastEndTime mark the start and end of one getAuxData call, and interval is the gap
	 * since the previous call ended. For example, an end at 1000 ms and a next start at 1150 ms
	 * give 150, which is over 100 and is logged.
	 */
	internal var lastEndTime = 0L
	internal var time = 0L
	internal var interval = 0L

	companion object {
		var TAG = "c&m:s&m:ChannelMusicPlayerV3"
	}

	/**
	 * The looper thread runs every handleMessage and lives until clean quits it.
	 */
	init {
		val handlerThread = HandlerThread("music_thread")
		handlerThread.start()
		val looper = handlerThread.looper
		handler = MusicHandler(looper)

		decoder.setListener(object : MusicDecoder.Listener {
			override fun onError(errorCode: Int, msg: String, playPath: String) {
				if (sourceMusic != null) {
					notifyError(errorCode, msg, sourceMusic!!, playPath)
				} else {
					Logger.error(TAG, "onError but the sourceMusic is null")
				}
			}

			override fun onDecodeEnd() {
				Logger.info(TAG, "onDecodeEnd %d", getProgress())
				// If a stop or new-song request is already queued, no completion is posted, so
				// onComplete does not fire for a song that is being replaced or stopped.
				if (!handler.hasMessages(MESSAGE_STOP_PLAY) && !handler.hasMessages(MESSAGE_PLAY_NEW_MUSIC)) {
					handler.sendEmptyMessage(MESSAGE_STATUS_DECODE_END)
				}
			}

			override fun onDecoding(progress: Int) {
				playListener?.onProgress(progress)
			}
		})
	}

	/**
	 * stopImpl sets the delegate to null, so playIml must call this again on every play.
	 */
	private fun initSDK() {
		Logger.debug(TAG, "setAuxDataDelegate")
		AudioSdk.auxDataProvider().setAuxDataDelegate(object : AudioSdk.AuxDataDelegate {
			override fun getAuxData(flag: Int): AuxData {
				time = System.currentTimeMillis()
				interval = time - lastEndTime
				if (interval > 100) {
					Logger.info(TAG, "Aux-Callback-interval: %d", interval)
				}
				// Each call reuses an AuxData from the cache, and a null buffer gives length 0.
				// Samples are always declared 16-bit, and the decoder is asked for the rate and
				// channel count on each call.
				val auxData = auxDataCache.obtain()
				val buffer = decoder.readData(flag)
				auxData.data = buffer
				auxData.length = if (auxData.data == null) 0 else auxData.data!!.size
				auxData.bitsPerSample = 16
				auxData.sampleRate = decoder.sampleRate()
				auxData.channels = decoder.channels()
				lastEndTime = System.currentTimeMillis()
				return auxData
			}
		})
	}

	/**
	 * 停止当前播放的音乐
	 */
	fun stop() {
		// Dropping queued play and decode-end messages means a stop cancels a play that has not
		// loaded yet. It also keeps a track the user stopped from being reported complete.
		if (handler.hasMessages(MESSAGE_PLAY_NEW_MUSIC)) {
			handler.removeMessages(MESSAGE_PLAY_NEW_MUSIC)
		}
		if (handler.hasMessages(MESSAGE_STOP_PLAY)) {
			handler.removeMessages(MESSAGE_STOP_PLAY)
		}
		if (handler.hasMessages(MESSAGE_STATUS_DECODE_END)) {
			handler.removeMessages(MESSAGE_STATUS_DECODE_END)
		}
		handler.sendEmptyMessage(MESSAGE_STOP_PLAY)
	}

	/**
	 * 停止当前播放的音乐
	 */
	fun stopImpl() {
		Logger.debug(TAG, "stopIml")
		// The delegate is detached before the decoder stops, so getAuxData is no longer installed
		// when that happens.
		AudioSdk.auxDataProvider().setAuxDataDelegate(null)
		val endpoint = AudioSdk.endpoint()
		endpoint?.stopAux()
		auxDataCache.clear()
		decoder.stop()
	}

	/**
	 * 暂停播放
	 */
	fun pause() {
		// A wrong status is only logged here; the handler itself ignores a pause while status is
		// 3.
		if (status != 1) {
			Logger.warn(TAG, "pause status error for status %d", status)
		}
		if (handler.hasMessages(MESSAGE_PAUSE_PLAY)) {
			handler.removeMessages(MESSAGE_PAUSE_PLAY)
		}
		handler.sendEmptyMessage(MESSAGE_PAUSE_PLAY)
	}

	/**
	 * 恢复播放
	 */
	fun resume() {
		// Unlike pause, resume returns early unless status is 2.
		if (status != 2) {
			Logger.warn(TAG, "resume failed for status %d", status)
			return
		}

		if (handler.hasMessages(MESSAGE_RESUME_PLAY)) {
			handler.removeMessages(MESSAGE_RESUME_PLAY)
		}
		handler.sendEmptyMessage(MESSAGE_RESUME_PLAY)
	}

	/**
	 * 设置播放音量
	 */
	fun setVolume(volume: Int) {
		// Only the SDK player volume changes here. mVolume keeps the value from the last playMusic
		// call, and playIml applies that value again.
		AudioSdk.player().setVolume(volume)
	}

	/**
	 * 当前播放进度
	 */
	fun getProgress(): Int {
		// Returns 100 once decoding has ended; otherwise returns the decoder's own value.
		return if (decodeEnd) 100 else decoder.progress()
	}

	/**
	 * 当前播放时间
	 */
	fun getPlayedLength(): Int {
		return decoder.playedLength()
	}

	/**
	 * 通知音乐开始播放
	 */
	fun notifyStart() {
		// Each notify method does nothing when sourceMusic or playListener is null.
		if (sourceMusic != null) {
			playListener?.onStart(sourceMusic!!)
		}
	}

	/**
	 * 通知音乐暂停播放
	 */
	fun notifyPause() {
		if (sourceMusic != null) {
			playListener?.onPause(sourceMusic!!)
		}
	}

	/**
	 * 通知音乐停止播放
	 */
	fun notifyStop() {
		if (sourceMusic != null) {
			playListener?.onStop(sourceMusic!!)
		}
	}

	/**
	 * 通知音乐播放发生错误
	 */
	fun notifyError(errorCode: Int, msg: String, music: ChannelMusic, playPath: String) {
		if (sourceMusic != null) {
			playListener?.onError(errorCode, msg, music, playPath)
		}
	}

	/**
	 * 真正加载播放音乐的逻辑
	 */
	private fun playIml() {
		// When open returns a non-zero code, status goes to 3 and the error is reported without
		// starting the SDK. A null source is only logged, and the SDK player still starts.
		Logger.info(TAG, "playMusic call start hasNewSource: " + hasNewSource + " status " + status + " clientKey " + sourceMusic?.clientKey())

		if (sourceMusic != null) {
			decoder.setSource(sourceMusic!!.localPath())
			val decodeErrorCode = decoder.open()
			if (decodeErrorCode != 0) {
				status = 3
				Logger.warn(TAG, "open music fail: %s", sourceMusic!!.playPath())
				notifyError(decodeErrorCode, "open music fail", sourceMusic!!, sourceMusic!!.playPath())
				return
			}
			Logger.info(TAG, "open music success")
			decodeEnd = false
		} else {
			Logger.error(TAG, "source music null")
		}

		initSDK()
		AudioSdk.player().start()

		// The volume saved by playMusic is applied only after the player starts.
		AudioSdk.player().setVolume(mVolume)

		notifyStart()
	}

	/**
	 * 播放音乐
	 *
	 * @param music music to play
	 */
	fun playMusic(music: ChannelMusic, mVolume: Int) {
		Logger.info(TAG, "playMusic volume %d, path: %s status: %d", this.mVolume, music.playPath(), status)

		if (handler.hasMessages(MESSAGE_PLAY_NEW_MUSIC)) {
			handler.removeMessages(MESSAGE_PLAY_NEW_MUSIC)
		}
		if (handler.hasMessages(MESSAGE_STOP_PLAY)) {
			handler.removeMessages(MESSAGE_STOP_PLAY)
		}
		if (handler.hasMessages(MESSAGE_STATUS_DECODE_END)) {
			handler.removeMessages(MESSAGE_STATUS_DECODE_END)
		}

		val musicKey = music.localPath()
		// A repeat of the same local path is dropped only while the looper is inside the play-new
		// branch. At any other time the same path restarts.
		if (sourceMusic?.localPath() == musicKey && handler.isPlayNewing) {
			Logger.debug(TAG, "play same music $musicKey and return")
			return
		}

		// sourceMusic is replaced on the caller's thread before the message runs, so the looper
		// plays whichever music was set last.
		sourceMusic = music
		this.mVolume = mVolume

		handler.sendEmptyMessage(MESSAGE_PLAY_NEW_MUSIC)
	}

	inner class MusicHandler(looper: Looper) : Handler(looper) {
		var isPlayNewing: Boolean = false

		override fun handleMessage(msg: Message) {
			super.handleMessage(msg)
			if (msg.what == MESSAGE_PLAY_NEW_MUSIC) {
				isPlayNewing = true
				Logger.info(TAG, "handleMessage MESSAGE_PLAY_NEW_MUSIC status: %d", status)
				// From status 1 or 2 the old song is stopped first. Status becomes 1 before
				// playIml, which sets it back to 3 if the file fails to open.
				if (status != 3) {
					stop = false
					hasNewSource = true
					stopImpl()

					status = 1
					playIml()
				} else {
					status = 1
					hasNewSource = false
					playIml()
				}
				isPlayNewing = false
			} else if (msg.what == MESSAGE_STOP_PLAY) {
				Logger.info(TAG, "handleMessage MESSAGE_STOP_PLAY status: %d", status)
				// While playing, a stop sets the flag and stops the aux output and the decoder, which
				// puts the player on standby: MESSAGE_STATUS_STANDBY turns it into status 3 and notifyStop.
				if (status == 1) {
					hasNewSource = false
					stop = true
					stopImpl()
					sendEmptyMessage(MESSAGE_STATUS_STANDBY)
				} else {
					// When paused or already stopped, the stop completes at once with status 3 and
					// notifyStop.
					status = 3
					stopImpl()
					notifyStop()
				}
			} else if (msg.what == MESSAGE_PAUSE_PLAY) {
				Logger.info(TAG, "handleMessage MESSAGE_PAUSE_PLAY status: %d", status)
				if (status == 3) {
					return
				}
				// Pause stops aux output but keeps the delegate, so resume restarts the decoder
				// and player without calling initSDK.
				decoder.pause()
				val endpoint = AudioSdk.endpoint()
				endpoint?.stopAux()
				status = 2
				notifyPause()
			} else if (msg.what == MESSAGE_RESUME_PLAY) {
				Logger.info(TAG, "handleMessage MESSAGE_RESUME_PLAY status: %d", status)
				// Runs without checking status, because resume() posts this only when status was
				// 2.
				decoder.resume()
				AudioSdk.player().start()
				status = 1
				notifyStart()
			} else if (msg.what == MESSAGE_STATUS_STANDBY) {
				Logger.info(TAG, "handleMessage MESSAGE_STATUS_STANDBY hasNew:%b, stop:%b", hasNewSource, stop)
				if (hasNewSource) {
					hasNewSource = false
					playIml()
				} else if (stop) {
					stop = false
					status = 3
					notifyStop()
				}
			} else if (msg.what == MESSAGE_STATUS_DECODE_END) {
				Logger.info(TAG, "handleMessage MESSAGE_STATUS_DECODE_END")
				// Decode end tears down output like a stop but reports onComplete instead of
				// onStop. sourceMusic is passed as it stands, even if it is null.
				stopImpl()
				status = 3
				decodeEnd = true
				playListener?.onComplete(sourceMusic)
			}
		}
	}

	/**
	 * quitSafely lets messages that are already due run before the thread ends; messages posted
	 * after it are not delivered.
	 */
	fun clean() {
		decoder.release()
		handler.looper.quitSafely()
	}


}

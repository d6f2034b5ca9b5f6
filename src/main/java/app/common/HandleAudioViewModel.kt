package app.common

import androidx.lifecycle.ViewModel
import com.rennonix.ga.service.channel.music.codec.BufferReader
import com.rennonix.ga.service.channel.music.codec.DecodeInfo
import com.rennonix.ga.service.channel.music.codec.MusicCodec
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Where the audio of a post is kept, and the rate of its PCM (16-bit mono, as recorded). */
class AudioConfig(val dir: File, val sampleRate: Int = 16000) {
    fun filePath(name: String, ext: String = "wav"): String = File(dir, "$name.$ext").path
}

/** The post's audio: its files (config) and the mixer of the voice with background music. */
class HandleAudioViewModel(val config: AudioConfig) : ViewModel() {
    val tag = "HandleAudioViewModel"
    val mixer = AudioMixer(config)
}

class AudioMixer(private val config: AudioConfig) {

    /**
     * Mixes the recorded voice (raw PCM of config) with the music's part from trimStart to
     * trimEnd ms (to its end when trimEnd isn't after trimStart). With combinePlay the part
     * repeats under the whole voice, else it plays once. Gives the mixed PCM file and its length
     * in ms; a null file when the music can't be decoded.
     */
    fun mixAudio(voicePath: String, musicPath: String, trimStart: Int, trimEnd: Int, combinePlay: Boolean): Pair<String?, Int> {
        val rate = config.sampleRate
        val voice = readPcm(File(voicePath))
        val music = decodeMono(File(musicPath)) ?: return Pair(null, 0)
        val from = (trimStart.toLong() * rate / 1000).toInt().coerceIn(0, music.size)
        val to = if (trimEnd > trimStart) (trimEnd.toLong() * rate / 1000).toInt().coerceIn(from, music.size) else music.size
        val part = music.copyOfRange(from, to)
        val out = ByteBuffer.allocate(voice.size * 2).order(ByteOrder.LITTLE_ENDIAN)
        for (i in voice.indices) {
            val m = when {
                part.isEmpty() -> 0
                combinePlay -> part[i % part.size].toInt()
                i < part.size -> part[i].toInt()
                else -> 0
            }
            out.putShort((voice[i] + m).coerceIn(-32768, 32767).toShort())
        }
        val mixed = config.filePath("mix", "pcm")
        File(mixed).writeBytes(out.array())
        return Pair(mixed, (voice.size.toLong() * 1000 / rate).toInt())
    }

    private fun readPcm(file: File): ShortArray {
        val buf = ByteBuffer.wrap(file.readBytes()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        return ShortArray(buf.remaining()).also { buf.get(it) }
    }

    /** The MP3 decoded through MusicCodec, down-mixed to mono and resampled to the config's rate. */
    private fun decodeMono(file: File): ShortArray? {
        if (!file.isFile || MusicCodec.native_get_decoder(MusicCodec.MP3_DECODER) != 1) return null
        val info = DecodeInfo()
        val reader = BufferReader(file)
        try {
            if (MusicCodec.native_start(reader, info) != 0 || info.channels < 1) return null
            val frames = ArrayList<Short>()
            val pcm = ShortArray(4096 * info.channels)
            var n = MusicCodec.native_decode(pcm, pcm.size)
            while (n > 0) {
                var i = 0
                while (i + info.channels <= n) {
                    var sum = 0
                    for (c in 0 until info.channels) sum += pcm[i + c]
                    frames.add((sum / info.channels).toShort())
                    i += info.channels
                }
                n = MusicCodec.native_decode(pcm, pcm.size)
            }
            return resample(frames.toShortArray(), info.sampleRate, config.sampleRate)
        } finally {
            MusicCodec.native_stop()
            reader.close()
        }
    }

    private fun resample(src: ShortArray, from: Int, to: Int): ShortArray {
        if (from == to || src.isEmpty()) return src
        val size = (src.size.toLong() * to / from).toInt()
        return ShortArray(size) { i ->
            val pos = i.toDouble() * from / to
            val j = pos.toInt().coerceAtMost(src.size - 1)
            val k = (j + 1).coerceAtMost(src.size - 1)
            (src[j] + (src[k] - src[j]) * (pos - j)).toInt().toShort()
        }
    }
}

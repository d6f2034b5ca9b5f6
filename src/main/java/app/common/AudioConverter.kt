package app.common

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Turns the mixed raw PCM (16-bit mono) into the WAV file that a post carries. */
object AudioConverter {
    fun convert(pcmPath: String, outPath: String, sampleRate: Int = 16000) {
        val pcm = File(pcmPath).readBytes()
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
        header.put("RIFF".toByteArray()).putInt(36 + pcm.size).put("WAVE".toByteArray())
        header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(sampleRate)
            .putInt(sampleRate * 2).putShort(2).putShort(16)
        header.put("data".toByteArray()).putInt(pcm.size)
        File(outPath).outputStream().use {
            it.write(header.array())
            it.write(pcm)
        }
    }
}

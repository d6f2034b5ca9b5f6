package app.common

import com.rennonix.ga.net.protocol.YProtocol
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/** A request the server refused: its code and message. */
class DressRequestException(val code: Int, message: String) : Exception(message)

/** Sends a dress request and suspends until the server answers; a refusal is thrown. */
suspend fun dressRequest(command: String, body: JSONObject): JSONObject = suspendCoroutine { cont ->
    YProtocol.request(command, body) { code, data ->
        if (code == 0) {
            cont.resume(data ?: JSONObject())
        } else {
            cont.resumeWithException(DressRequestException(code, data?.optString("message") ?: ""))
        }
    }
}

package app.common

import org.json.JSONObject

/** Takes off the user's dress of a type (1: the user-detail float). */
class RemoveUserDetailFloatUseCase {

    class Param(val uid: Int, val type: Int)

    suspend fun execute(param: Param) {
        dressRequest("dress.remove", JSONObject().put("uid", param.uid).put("type", param.type))
    }
}

package app.common

import org.json.JSONObject

/** Puts on a user-detail float for the user (the server refuses one the user doesn't own). */
class SetUserDetailFloatUseCase {

    class Param(val uid: Int, val floatInfo: UserDetailFloatInfo)

    suspend fun execute(param: Param) {
        dressRequest("dress.setFloat", JSONObject().put("uid", param.uid).put("floatId", param.floatInfo.floatId))
    }
}

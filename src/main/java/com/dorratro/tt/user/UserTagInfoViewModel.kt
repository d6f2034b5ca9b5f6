package com.dorratro.tt.user

import androidx.lifecycle.ViewModel
import app.common.dressRequest
import org.json.JSONObject

/** A user's labels, read from the server. */
class UserTagInfoViewModel : ViewModel() {

    /** The labels of the user; a refusal is thrown. */
    suspend fun getUserTagList(uid: Int): List<UserTagInfo> {
        val tags = dressRequest("channel.user.tags", JSONObject().put("uid", uid)).optJSONArray("tags")
        return (0 until (tags?.length() ?: 0)).map { UserTagInfo.fromJson(tags!!.getJSONObject(it)) }
    }
}

package com.dorratro.tt.publishChannel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.common.DressRequestException
import app.common.dressRequest
import com.rennonix.ga.net.protocol.YProtocol
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ServiceLocator
import unnamed.ShareCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * A theme a room is published under (the server's "channelThemes"): channelType 0 needs a personal
 * label, 1 a filled game card of the theme's game; a price asks for payment first.
 */
class ThemeChannel(private val json: JSONObject) {
    fun tagId() = json.optInt("tagId")
    fun tagName(): String = json.optString("tagName")
    fun channelType() = json.optInt("channelType")
    fun price() = json.optInt("price")
}

/** The themes to publish the user's room under, the one picked, and publishing. */
class PublishThemeChannelViewModel : ViewModel() {

    companion object {
        /** The argument naming the theme picked beforehand (its tagId). */
        const val ARGS_TAG_ID = "theme_tag_id"
    }

    val themes = MutableLiveData<List<ThemeChannel>>()

    var selectedTagId = 0
        private set

    fun bindCategoryInfo(args: Bundle) {
        selectedTagId = args.getInt(ARGS_TAG_ID)
    }

    fun select(tagId: Int) {
        selectedTagId = tagId
    }

    fun loadThemes() {
        YProtocol.request("channel.theme.list", JSONObject()) { code, data ->
            if (code == 0) themes.value = parse(data?.optJSONArray("themes"))
        }
    }

    /** The picked theme as the server has it now, or null when none is picked or it is gone. */
    suspend fun getExistChannel(): ThemeChannel? =
        parse(dressRequest("channel.theme.list", JSONObject()).optJSONArray("themes")).firstOrNull { it.tagId() == selectedTagId }

    /** Opens the user's room under the theme and enters it; gives its channelId. A refusal is thrown. */
    suspend fun publish(theme: ThemeChannel): Int {
        val channelId = dressRequest("channel.publish", JSONObject().put("tagId", theme.tagId())).optInt("channelId")
        return suspendCoroutine { cont ->
            ServiceLocator.getChannelService().requestEnterChannel(channelId, 0, "", object : ShareCallback(null) {
                override fun onResult(code: Int, message: String?, vararg data: Any?) {
                    if (code == 0) cont.resume(channelId) else cont.resumeWithException(DressRequestException(code, message ?: ""))
                }
            })
        }
    }

    private fun parse(list: JSONArray?) = (0 until (list?.length() ?: 0)).map { ThemeChannel(list!!.getJSONObject(it)) }
}

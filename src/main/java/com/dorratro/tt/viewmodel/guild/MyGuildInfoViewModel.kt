package com.dorratro.tt.viewmodel.guild

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.rennonix.ga.model.guild.GuildBaseInfo
import com.rennonix.ga.net.protocol.YProtocol
import org.json.JSONObject

/**
 * A guild's base info (name, members, manifesto) as its members see it, from the server.
 */
class MyGuildInfoViewModel : ViewModel() {
    private val infos = HashMap<Long, MutableLiveData<GuildBaseInfo>>()

    /** The guild's info, loaded on first ask; it stays empty for no guild (id 0). */
    fun getGuildBaseInfo(guildId: Long, uid: Int): LiveData<GuildBaseInfo> {
        return infos.getOrPut(guildId) {
            val data = MutableLiveData<GuildBaseInfo>()
            if (guildId > 0) {
                YProtocol.request("guild.detail", JSONObject().put("guildId", guildId)) { code, answer ->
                    if (code == 0 && answer != null) {
                        data.value = GuildBaseInfo.fromJson(answer)
                    } else if (infos[guildId] === data) {
                        infos.remove(guildId)
                    }
                }
            }
            data
        }
    }
}

package lib.common

import com.rennonix.ga.base.events.EventCenter
import com.rennonix.ga.base.util.ResourceHelper
import com.rennonix.ga.service.channel.IChannelEvent
import com.zego.AVRoom
import com.zego.AVRoomCallback
import com.zego.AuxData
import com.zego.RoomUser

/**
 * The app's entry to the room audio SDK (com.zego.AVRoom, one per process). The voice of a
 * channel is the SDK room of the same id: joinRoom / leaveRoom, the mic (enableMic / isMicOn),
 * and music played into the room as aux input: player() starts it and sets its volume,
 * endpoint() (null outside a room) stops it, and the SDK pulls the PCM from the delegate set on
 * auxDataProvider(). Entering and leaving the room are reported as
 * IChannelEvent.VoiceRoomSDKEvent.onVoiceRoomStateChange.
 */
object AudioSdk {

    /** The app's id and signature at the SDK's servers. */
    private const val APP_ID = 1739272706
    private val SIGNATURE = "rennonix-ga-voice".toByteArray()

    interface AuxDataDelegate {
        fun getAuxData(flag: Int): AuxData
    }

    class AuxDataProvider {
        @Volatile
        private var delegate: AuxDataDelegate? = null

        fun setAuxDataDelegate(delegate: AuxDataDelegate?) {
            this.delegate = delegate
        }

        internal fun pull(suggestedLength: Int): AuxData? = delegate?.getAuxData(suggestedLength)
    }

    class Endpoint internal constructor(private val room: AVRoom) {
        fun stopAux() = room.EnableAux(false)
    }

    class Player internal constructor(private val room: AVRoom) {
        fun start() = room.EnableAux(true)

        /** 0..100. */
        fun setVolume(volume: Int) = room.SetAuxVolume(volume)
    }

    private val provider = AuxDataProvider()

    private val room: AVRoom by lazy {
        AVRoom().apply {
            SetCallback(object : AVRoomCallback() {
                override fun OnGetInResult(nErrorCode: Int, nRoom: Int) {
                    EventCenter.notifyClients(IChannelEvent.VoiceRoomSDKEvent::class.java, "onVoiceRoomStateChange", nErrorCode == ERROR_CODE_LOGIN_OK)
                }

                override fun OnAuxCallback(nSuggestBufferLen: Int): AuxData? = provider.pull(nSuggestBufferLen)
            })
        }
    }

    fun auxDataProvider(): AuxDataProvider = provider

    fun player(): Player = Player(room)

    fun endpoint(): Endpoint? = if (room.GetRoomKey() != 0) Endpoint(room) else null

    /**
     * Enters the room of channel channelId as the user uid (name shown); the mic starts closed.
     * False when the SDK refuses (no context yet, a non-positive channel or uid).
     */
    fun joinRoom(channelId: Int, uid: Int, name: String): Boolean {
        val context = ResourceHelper.getContextHolder()?.get() ?: return false
        if (uid <= 0) {
            return false
        }
        if (room.GetRoomKey() == 0 && room.Init(APP_ID, SIGNATURE, context) != 0) {
            return false
        }
        val user = RoomUser()
        user.strID = uid.toString()
        user.strName = name
        return room.GetInRoom(channelId, user)
    }

    fun leaveRoom() {
        if (room.GetRoomKey() != 0) {
            room.LeaveRoom()
            EventCenter.notifyClients(IChannelEvent.VoiceRoomSDKEvent::class.java, "onVoiceRoomStateChange", false)
        }
    }

    fun isInRoom(): Boolean = room.GetRoomKey() != 0

    fun enableMic(enable: Boolean) = room.EnableMic(enable)

    fun isMicOn(): Boolean = room.GetMicState()
}

package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.rennonix.ga.base.util.ResourceHelper;

import java.lang.ref.WeakReference;

/**
 * The team voice room the user is in, if any (none at first), and the volume of the room's voice,
 * which plays on the voice-call stream.
 */
public class TeamVoiceManager {

    private int roomChannelId = 0;

    public boolean isInRoom() {
        return roomChannelId > 0;
    }

    /** Enters the team room of this channel; a non-positive id is refused. */
    public void joinRoom(int channelId) {
        if (channelId > 0) {
            roomChannelId = channelId;
        }
    }

    public void leaveRoom() {
        roomChannelId = 0;
    }

    private static AudioManager audioManager() {
        WeakReference<Context> holder = ResourceHelper.getContextHolder();
        Context context = holder == null ? null : holder.get();
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getTeamVoiceCurrentVolume() {
        AudioManager audio = audioManager();
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
    }

    public int getTeamVoiceMaxVolume() {
        AudioManager audio = audioManager();
        return audio == null ? 0 : audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
    }

    /**
     * Sets the voice-call volume, kept within 0..max; showUi shows the system's volume panel and
     * playSound plays its tick.
     */
    public void setTeamVoiceVolume(int volume, boolean showUi, boolean playSound) {
        AudioManager audio = audioManager();
        if (audio == null) {
            return;
        }
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        int clamped = Math.max(0, Math.min(volume, max));
        int flags = (showUi ? AudioManager.FLAG_SHOW_UI : 0) | (playSound ? AudioManager.FLAG_PLAY_SOUND : 0);
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, clamped, flags);
    }
}

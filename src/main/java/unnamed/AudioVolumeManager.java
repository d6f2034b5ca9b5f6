/*
 * Wraps the system AudioManager, fetched afresh from the app context on every call, for the call
 * and music streams and for the voice ball's stream. Every setter goes through setVolume, which
 * clamps the value to the stream's range and builds the flags. Only setVoiceVolumeFloatWindow also
 * tells listeners, through EventCenter, about the change.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.service.voice.IVoiceSettingEvent$FloatWindowVolumeChange;

/**
 * The device's voice-call and music volumes, changed in steps by the volume keys.
 */
public class AudioVolumeManager {

    /**
     * No AudioManager is kept; each call looks it up through the context holder.
     */
    private AudioManager audioManager() {
        return (AudioManager) ResourceHelper.getContextHolder().get().getSystemService(Context.AUDIO_SERVICE);
    }

    public int getVoiceVolume() {
        return audioManager().getStreamVolume(AudioManager.STREAM_VOICE_CALL);
    }

    public int getVoiceMaxVolume() {
        return audioManager().getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
    }

    public int getMusicVoiceVolume() {
        return audioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMusicVoiceMaxVolume() {
        return audioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /** Clamped to [0, max]; showUi shows the system volume panel, playSound plays its click. */
    public void setStreamTypeVoiceVolume(int volume, boolean showUi, boolean playSound) {
        setVolume(AudioManager.STREAM_VOICE_CALL, volume, showUi, playSound);
    }

    public void setMusicStreamVoiceVolume(int volume, boolean showUi, boolean playSound) {
        setVolume(AudioManager.STREAM_MUSIC, volume, showUi, playSound);
    }

    /** The voice ball's stream: media when VoiceSettings says so, the call stream otherwise. */
    private int floatWindowStream() {
        // Chosen again on each call, so a change of the setting applies to the next read or write.
        return ServiceLocator.get(VoiceSettings.class).isFloatWindowMediaStream()
                ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL;
    }

    public int getVoiceVolumeFloatWindow() {
        return audioManager().getStreamVolume(floatWindowStream());
    }

    public int getVoiceMaxVolumeFloatWindow() {
        return audioManager().getStreamMaxVolume(floatWindowStream());
    }

    /** Sets the voice ball's volume (clamped) and tells the volume handlers. */
    public void setVoiceVolumeFloatWindow(int volume) {
        setVolume(floatWindowStream(), volume, false, false);
        // Sends the volume read back after setting, which is the clamped value the system holds,
        // not the one asked for.
        EventCenter.notifyClients(IVoiceSettingEvent$FloatWindowVolumeChange.class,
                "onFloatWindowVolumeChange", getVoiceVolumeFloatWindow());
    }

    private void setVolume(int stream, int volume, boolean showUi, boolean playSound) {
        AudioManager audio = audioManager();
        // With a stream maximum of 15, a request of 20 sets 15 and a request of -3 sets 0.
        int clamped = Math.max(0, Math.min(volume, audio.getStreamMaxVolume(stream)));
        // With both false the flags are 0 and the change is silent; the float-window setter always
        // passes false for both.
        int flags = (showUi ? AudioManager.FLAG_SHOW_UI : 0) | (playSound ? AudioManager.FLAG_PLAY_SOUND : 0);
        audio.setStreamVolume(stream, clamped, flags);
    }
}

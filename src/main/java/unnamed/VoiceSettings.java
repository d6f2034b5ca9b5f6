package unnamed;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.service.voice.IVoiceSettingEvent$FloatWindowStreamTypeChangeEvent;

/**
 * The voice settings kept on this device ("voice_settings" preferences): the earphone mode, the
 * voice ball's bubble, its stream and first use, and auto-play of voice messages.
 */
public class VoiceSettings {

    private static final String KEY_EARPHONE = "earphone_mode";
    private static final String KEY_FLOAT_BUBBLE = "show_float_bubble";
    private static final String KEY_AUTO_PLAY = "voice_message_auto_play";
    private static final String KEY_USED_FLOAT_VOICE = "already_use_float_voice";
    private static final String KEY_FLOAT_MEDIA_STREAM = "float_window_media_stream";

    private ResourceHelper.PreferencesProxy prefs() {
        return ResourceHelper.getPreferencesProxy("voice_settings");
    }

    /** Earphone mode: voice plays through the earpiece instead of the speaker. Off by default. */
    public boolean getEarphoneStatus() {
        return prefs().getBoolean(KEY_EARPHONE, false);
    }

    public void setEarphoneStatus(boolean on) {
        prefs().putBoolean(KEY_EARPHONE, on);
    }

    /** Whether the voice ball shows bubbles for new messages. On by default. */
    public boolean isShowFloatBubble() {
        return prefs().getBoolean(KEY_FLOAT_BUBBLE, true);
    }

    public void setShowFloatBubble(boolean show) {
        prefs().putBoolean(KEY_FLOAT_BUBBLE, show);
    }

    /** Whether voice messages play by themselves in the voice ball. On by default. */
    public boolean isVoiceMessageAutoPlay() {
        return prefs().getBoolean(KEY_AUTO_PLAY, true);
    }

    public void setVoiceMessageAutoPlay(boolean autoPlay) {
        prefs().putBoolean(KEY_AUTO_PLAY, autoPlay);
    }

    /** Whether the user went through (or skipped) the voice ball's guide once. */
    public boolean getAlreadyUseFloatVoice() {
        return prefs().getBoolean(KEY_USED_FLOAT_VOICE, false);
    }

    public void setAlreadyUseFloatVoice(boolean used) {
        prefs().putBoolean(KEY_USED_FLOAT_VOICE, used);
    }

    /** Whether the voice ball plays on the media stream (true) or the call stream (false, default). */
    public boolean isFloatWindowMediaStream() {
        return prefs().getBoolean(KEY_FLOAT_MEDIA_STREAM, false);
    }

    /** Switches the voice ball's stream and tells the stream-type handlers. */
    public void setFloatWindowMediaStream(boolean media) {
        prefs().putBoolean(KEY_FLOAT_MEDIA_STREAM, media);
        EventCenter.notifyClients(IVoiceSettingEvent$FloatWindowStreamTypeChangeEvent.class,
                "onFloatWindowStreamTypeChange", media);
    }
}

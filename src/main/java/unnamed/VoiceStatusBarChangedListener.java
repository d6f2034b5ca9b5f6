package unnamed;

/**
 * Told when the home screen shows or hides its voice-room status bar.
 */
public interface VoiceStatusBarChangedListener {
    void onVoiceStatusBarChanged(boolean shown);
}

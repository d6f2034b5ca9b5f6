package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.setting.FloatVoiceSettingFragment;

/**
 * The stream row of the settings header switches the voice ball between the call stream and the
 * media stream; the stream-type handler then shows the new stream's volume.
 */
public class VoiceHeaderClickListener implements View.OnClickListener {

    private final FloatVoiceSettingFragment fragment;

    public VoiceHeaderClickListener(FloatVoiceSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.voiceSettings.setFloatWindowMediaStream(!fragment.voiceSettings.isFloatWindowMediaStream());
    }
}

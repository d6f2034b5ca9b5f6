/*
 * The speaker switch changes audio routing at once. The mic switch sends a take-mic or release-mic
 * request for the current channel. On a refusal, it shows the message and resets the switch to the
 * channel service's actual mic state.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.widget.CompoundButton;

import com.rennonix.ga.R;
import com.rennonix.ga.client.chatting.av.room.TeamVoiceRoomFragment;

/**
 * The team voice room's switches: the mic one takes a place on the room's mics (or leaves it);
 * the speaker one plays the room through the loudspeaker (or the earpiece).
 */
public class RoomCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final TeamVoiceRoomFragment fragment;

    public RoomCheckChangeListener(TeamVoiceRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(final CompoundButton button, boolean isChecked) {
        if (button.getId() == R.id.cb_speaker) {
            // Speaker routing is a local AudioManager setting: no request is sent, and the method
            // ends here.
            AudioManager audio = (AudioManager) button.getContext().getSystemService(Context.AUDIO_SERVICE);
            audio.setSpeakerphoneOn(isChecked);
            return;
        }
        ChannelService channels = ServiceLocator.get(ChannelService.class);
        // Skips when the switch already matches the service. For example, setChecked in the
        // failure branch below fires this listener again, and this check stops it there.
        if (isChecked == channels.isOnMic()) {
            return;
        }
        ShareCallback answer = new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code != 0) {
                    ToastUtil.showToast(fragment.getContext(), message);
                    // The switch is reset from the service's own state rather than just flipped
                    // back, so it shows the mic state the channel really holds.
                    button.setChecked(ServiceLocator.get(ChannelService.class).isOnMic());
                }
            }
        };
        // Both requests share one answer object, so either refusal restores the switch the same
        // way.
        if (isChecked) {
            ChannelHelper.requestFreeMic(fragment.getActivity(), channels.getCurrentChannelId(), 0, answer);
        } else {
            channels.releaseChannelMic(channels.getCurrentChannelId(), answer);
        }
    }
}

/*
 * Maps the room SDK's state change onto the fragment's mic status: in the room shows it on, out of
 * the room shows it off.
 */
package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The room's audio joined or dropped: the voice status shows it.
 */
public class VoiceRoomSdkHandler implements IChannelEvent.VoiceRoomSDKEvent {

    private final ChannelChattingFragment fragment;

    public VoiceRoomSdkHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVoiceRoomStateChange(boolean inRoom) {
        if (inRoom) {
            // Both calls are static helpers that take the fragment as their argument.
            ChannelChattingFragment.setMicStatusOnOf(fragment);
        } else {
            ChannelChattingFragment.setMicStatusOffOf(fragment);
        }
    }
}

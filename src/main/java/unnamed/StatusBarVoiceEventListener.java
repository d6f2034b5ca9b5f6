package unnamed;

import com.rennonix.ga.client.chatting.av.room.TeamVoiceStatusBarFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * Voice SDK events for the team voice bar: whenever the device's voice joins or leaves a room,
 * the bar is shown or hidden again by the channel state.
 */
public class StatusBarVoiceEventListener implements IChannelEvent.VoiceRoomSDKEvent {

    private final TeamVoiceStatusBarFragment fragment;

    public StatusBarVoiceEventListener(TeamVoiceStatusBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVoiceRoomStateChange(boolean inRoom) {
        if (fragment.statusHandler != null) {
            fragment.statusHandler.post(new StatusBarRefreshTask(fragment));
        }
    }
}

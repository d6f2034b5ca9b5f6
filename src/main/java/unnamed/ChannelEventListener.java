package unnamed;

import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * Entering or leaving a channel shows or removes the activity's voice room status bar.
 */
public class ChannelEventListener implements IChannelEvent {

    private final BaseActivity activity;

    public ChannelEventListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnterChannel(ChannelInfo channel) {
        activity.checkVoiceRoomStatus();
    }

    @Override
    public void onLeaveChannel(int channelId) {
        activity.checkVoiceRoomStatus();
    }
}

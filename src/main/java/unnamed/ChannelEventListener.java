package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingTitleBarFragment;
import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * Entering or leaving a channel shows or removes the activity's voice room status bar; on the
 * room screen's title bar, entering shows the room and leaving closes the screen.
 */
public class ChannelEventListener implements IChannelEvent {

    private final BaseActivity activity;
    private final ChannelChattingTitleBarFragment titleBar;

    public ChannelEventListener(BaseActivity activity) {
        this.activity = activity;
        this.titleBar = null;
    }

    public ChannelEventListener(ChannelChattingTitleBarFragment titleBar) {
        this.activity = null;
        this.titleBar = titleBar;
    }

    @Override
    public void onEnterChannel(ChannelInfo channel) {
        if (titleBar != null) {
            ChannelChattingTitleBarFragment.refreshTitleBar(titleBar);
            return;
        }
        activity.checkVoiceRoomStatus();
    }

    @Override
    public void onLeaveChannel(int channelId) {
        if (titleBar != null) {
            titleBar.finishActivity();
            return;
        }
        activity.checkVoiceRoomStatus();
    }
}

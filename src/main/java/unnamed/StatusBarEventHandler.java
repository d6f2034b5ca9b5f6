package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.chatting.av.room.TeamVoiceStatusBarFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * Channel events for the team voice bar. Entering a channel titles the bar as onResume does (the
 * room text when entered from a game, else the team or group text) and shows it; leaving posts
 * the hide.
 */
public class StatusBarEventHandler implements IChannelEvent {

    private final TeamVoiceStatusBarFragment fragment;

    public StatusBarEventHandler(TeamVoiceStatusBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEnterChannel(ChannelInfo channel) {
        if (!fragment.isAdded() || fragment.statusHandler == null) {
            return;
        }
        int title;
        if (ServiceLocator.getChannelService().getCurrentAppId() > 0) {
            title = R.string.in_game_chatting;
        } else if (channel != null && channel.channelType == 3) {
            title = R.string.in_team_chatting;
        } else {
            title = R.string.in_group_chatting;
        }
        fragment.statusHandler.sendMessage(fragment.statusHandler.obtainMessage(
                TeamVoiceStatusBarFragment.getMessageWhat(), fragment.getString(title)));
        fragment.statusHandler.post(new StatusBarRefreshTask(fragment));
    }

    @Override
    public void onLeaveChannel(int channelId) {
        if (fragment.statusHandler != null) {
            TeamVoiceStatusBarFragment.postHideTask(fragment);
        }
    }
}

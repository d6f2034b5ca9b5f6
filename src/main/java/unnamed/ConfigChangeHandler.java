/*
 * On each config-change event, refetches the room's info from the channel manager; only when that
 * info exists and belongs to this screen's room is it stored on the fragment and the name and
 * password icon redrawn.
 */
package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The room's settings changed (name, password, mic mode): the room screen shows them.
 */
public class ConfigChangeHandler implements IChannelEvent.ConfigChangeEvent {

    private final ChannelChattingFragment fragment;

    public ConfigChangeHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigChange(int channelId) {
        ChannelInfo info = ServiceLocator.getChannelManager().getChannelInfo(channelId);
        if (info != null && channelId == ChannelChattingFragment.getChannelId(fragment)) {
            fragment.channelInfo = info;
            ChannelChattingFragment.updateChannelNameOf(fragment);
            ChannelChattingFragment.updatePasswordIconOf(fragment);
        }
        // Runs for every event, even one for another room or one whose info was missing.
        ChannelChattingFragment.updateConveneState(fragment, channelId);
    }
}

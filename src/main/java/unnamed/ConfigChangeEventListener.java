package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingTitleBarFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The room's settings (name, password) changed: the title bar shows them again.
 */
public class ConfigChangeEventListener implements IChannelEvent.ConfigChangeEvent {

    private final ChannelChattingTitleBarFragment fragment;

    public ConfigChangeEventListener(ChannelChattingTitleBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfigChange(int channelId) {
        ChannelChattingTitleBarFragment.refreshTitleBar(fragment);
    }
}

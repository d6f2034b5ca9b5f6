/*
 * Channel event handler that writes the new member count into the chat fragment's count text.
 */
package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The room's member count changed: it shows.
 */
public class UserEventHandler implements IChannelEvent.UserEvent {

    private final ChannelChattingFragment fragment;

    public UserEventHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMemberCountChange(int channelId, int memberCount) {
        // Every count change is written here, whatever channelId it carries.
        ChannelChattingFragment.getMemberCountText(fragment).setText(String.valueOf(memberCount));
    }
}

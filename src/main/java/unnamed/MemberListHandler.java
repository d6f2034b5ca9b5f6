/*
 * Updates the room's member count when a member list arrives, but only for the channel the
 * fragment shows and only for a non-null list. For example, a list of 3 members sets the text to
 * "3".
 */
package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

import java.util.List;

/**
 * The room's member list was read: the member count shows it.
 */
public class MemberListHandler implements IChannelEvent.ChannelMemberListEvent {

    private final ChannelChattingFragment fragment;

    public MemberListHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMemberListChange(int channelId, List<MicUser> members) {
        if (channelId == ChannelChattingFragment.getChannelId(fragment) && members != null) {
            ChannelChattingFragment.getMemberCountText(fragment).setText(String.valueOf(members.size()));
        }
    }
}

/*
 * Binds one member's card to the channel fragment. The constructor fixes the fragment, the member
 * and his mic index, and onAction maps the picked action constant to a call on the fragment's
 * MemberOperationHelper. Only the mic kick uses the stored mic index. An action matching none of
 * the three constants does nothing.
 */
package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.client.channel.member.ChannelMemberInfoDialogFragment;

/**
 * An action picked on a member's card: put him on a mic, take him off his mic, or out of the room.
 */
public class MemberInfoActionListener implements ChannelMemberInfoDialogFragment.ActionListener {

    private final ChannelChattingFragment fragment;
    private final MicUser user;
    private final int micIndex;

    public MemberInfoActionListener(ChannelChattingFragment fragment, MicUser user, int micIndex) {
        this.fragment = fragment;
        this.user = user;
        this.micIndex = micIndex;
    }

    @Override
    public void onAction(int action) {
        MemberOperationHelper operations = ChannelChattingFragment.getMemberDialogHelper(fragment);
        if (action == ChannelMemberInfoDialogFragment.ACTION_INVITE_MIC) {
            operations.inviteToMic(user);
        } else if (action == ChannelMemberInfoDialogFragment.ACTION_KICK_MIC) {
            operations.kickFromMic(user, micIndex);
        } else if (action == ChannelMemberInfoDialogFragment.ACTION_KICK_CHANNEL) {
            operations.kickFromChannel(user);
        }
    }
}

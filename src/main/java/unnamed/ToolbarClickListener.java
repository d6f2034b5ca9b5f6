/*
 * One listener is shared by all the bottom bar icons. onClick picks the action by the clicked
 * view's id and hands it to the fragment or to IntentRouter. An id that is not listed does
 * nothing.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.client.channel.ChannelMemberListActivity;

/**
 * The room screen's bottom bar: write, games, plugins, members, mute and the mic.
 */
public class ToolbarClickListener implements View.OnClickListener {

    private final ChannelChattingFragment fragment;

    public ToolbarClickListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.channel_update_icon) {
            ChannelChattingFragment.showInputBar(fragment);
        } else if (id == R.id.channel_game_icon) {
            ChannelChattingFragment.showPagerPopup(fragment);
        } else if (id == R.id.channel_photo_icon) {
            fragment.dialogHelper.show();
        } else if (id == R.id.channel_people_icon) {
            // Opens the member list of this room in the normal operate type; the last argument is
            // passed as 0.
            IntentRouter.openChannelMemberList(fragment.getActivity(), ChannelChattingFragment.getChannelId(fragment),
                    ChannelMemberListActivity.OPERATE_TYPE_NORMAL, 0);
        } else if (id == R.id.channel_mic_on_icon || id == R.id.channel_mic_off_icon) {
            // Both mic icons lead to the same toggle, so whichever of the two is shown, a tap
            // flips the mute state.
            ChannelChattingFragment.toggleMute(fragment);
        } else if (id == R.id.channel_speaking_icon) {
            ChannelChattingFragment.onMicButtonClick(fragment);
        }
    }
}

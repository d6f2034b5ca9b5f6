package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.client.user.channel.search.UserChannelSearchHomeFragment;
import com.rennonix.ga.service.channel.IConveneEvent;

/**
 * The room's convene started, was answered or ended: its bar is checked again; the room search's
 * home shows its rows again.
 */
public class ConveneEventHandler implements IConveneEvent {

    private ChannelChattingFragment fragment;
    private UserChannelSearchHomeFragment homeFragment;

    public ConveneEventHandler(UserChannelSearchHomeFragment fragment) {
        this.homeFragment = fragment;
    }

    public ConveneEventHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConveneChange(int channelId) {
        if (homeFragment != null) {
            UserChannelSearchHomeFragment.refreshItems(homeFragment);
            return;
        }
        ChannelChattingFragment.refreshConveneStatusOf(fragment);
    }
}

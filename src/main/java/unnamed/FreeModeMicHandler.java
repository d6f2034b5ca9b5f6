/*
 * Rebuilds the fragment's account-keyed map of mic users from each free-mode mic event, hides the
 * mic progress view and asks the fragment to redraw its mic list.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

import java.util.List;

/**
 * In free mode the users on the mics changed: the list shows them in their order.
 */
public class FreeModeMicHandler implements IChannelEvent.FreeModeMicEvent {

    private final ChannelChattingFragment fragment;

    public FreeModeMicHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFreeModeMicChange(int channelId, List<MicUser> micUsers) {
        // The fragment's own map is cleared in place, so a null list leaves it empty, and two
        // users with the same account keep only the later one.
        java.util.Map<String, MicUser> users = ChannelChattingFragment.getMicUserMap(fragment);
        users.clear();
        if (micUsers != null) {
            for (MicUser user : micUsers) {
                users.put(user.account, user);
            }
        }
        ChannelChattingFragment.getMicProgress(fragment).setVisibility(View.GONE);
        ChannelChattingFragment.refreshMicListOf(fragment);
    }
}

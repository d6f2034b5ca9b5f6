/*
 * Drives the chat fragment's level-up display: the banner queue and the showing flag both live in
 * ChannelChattingFragment, and this handler starts the banner chain only when it is idle.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.user.IChannelUserLevelUpEvent;

/**
 * Level-ups in the room: the user's own opens the level-up dialog; another member's joins the queue of the level-up banner.
 */
public class LevelUpEventHandler implements IChannelUserLevelUpEvent {

    private final ChannelChattingFragment fragment;

    public LevelUpEventHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyLevelUp(int level, int subLevel, int levelType) {
        ChannelChattingFragment.showLevelUpDialog(fragment, level, subLevel, levelType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onMemberLevelUp(LevelUpInfo info) {
        ChannelChattingFragment.getLevelUpQueue(fragment).add(info);
        // Only a level-up arriving while idle starts the chain; after each banner,
        // LevelUpCompositionListener posts showNextLevelUp again at least 2000 ms later, so later
        // entries just wait in the queue.
        if (!ChannelChattingFragment.isLevelUpShowing(fragment)) {
            ChannelChattingFragment.markLevelUpShowing(fragment);
            ChannelChattingFragment.getLevelUpContainerRoot(fragment).setVisibility(View.VISIBLE);
            ChannelChattingFragment.showNextLevelUp(fragment);
        }
    }
}

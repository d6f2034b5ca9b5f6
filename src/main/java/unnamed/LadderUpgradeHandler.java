/*
 * Passes the ladder level-up event to the chat fragment, which shows the level-up dialog.
 */
package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.mission.IMissionEvent;

/**
 * The user's ladder level rose: the level-up dialog opens.
 */
public class LadderUpgradeHandler implements IMissionEvent.ILadderTopLevelUpgrade {

    private final ChannelChattingFragment fragment;

    public LadderUpgradeHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLadderTopLevelUpgrade(int level, int subLevel, int levelType) {
        // The level, sub-level and level type go through unchanged, in the same order.
        ChannelChattingFragment.showLevelUpDialog(fragment, level, subLevel, levelType);
    }
}

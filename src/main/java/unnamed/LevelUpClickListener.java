package unnamed;

import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * A tap on the level-up banner goes on to the next one.
 */
public class LevelUpClickListener implements View.OnClickListener {

    private final ChannelChattingFragment fragment;
    private final LevelUpInfo info;

    public LevelUpClickListener(ChannelChattingFragment fragment, LevelUpInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        ChannelChattingFragment.showNextLevelUp(fragment);
    }
}

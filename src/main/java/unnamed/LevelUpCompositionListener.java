package unnamed;

import android.view.View;

import com.airbnb.lottie.LottieComposition;
import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.client.channel.ChannelUserLevelUpDialogFragment;

/**
 * The level-up animation is read: the dialog plays it; one that can't be read shows the level at
 * once. On the room screen's level-up banner it plays, and the next banner follows its end.
 */
public class LevelUpCompositionListener implements CompositionLoadedListener {

    private final ChannelUserLevelUpDialogFragment dialog;
    private final ChannelChattingFragment room;

    public LevelUpCompositionListener(ChannelUserLevelUpDialogFragment dialog) {
        this.dialog = dialog;
        this.room = null;
    }

    public LevelUpCompositionListener(ChannelChattingFragment room) {
        this.dialog = null;
        this.room = room;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        if (room != null) {
            long duration = 0;
            if (composition != null) {
                ChannelChattingFragment.getLevelAnimView(room).setComposition(composition);
                ChannelChattingFragment.getLevelAnimView(room).playAnimation();
                duration = (long) composition.getDuration();
            }
            ChannelChattingFragment.getHandler(room).postDelayed(() -> ChannelChattingFragment.showNextLevelUp(room), Math.max(duration, 2000));
            return;
        }
        if (composition == null) {
            ChannelUserLevelUpDialogFragment.getContentLayout(dialog).setVisibility(View.VISIBLE);
            return;
        }
        ChannelUserLevelUpDialogFragment.getAnimationView(dialog).setComposition(composition);
        ChannelUserLevelUpDialogFragment.getAnimationView(dialog).playAnimation();
    }
}

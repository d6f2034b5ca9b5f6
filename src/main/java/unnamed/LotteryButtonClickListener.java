package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;
import android.view.View;

/** The lottery icon: reads the lotteries again, then shows the lottery (its page when no chance is left). */
public class LotteryButtonClickListener implements View.OnClickListener {

    private final GameRecommendFragment fragment;

    public LotteryButtonClickListener(GameRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.autoJumpLottery = true;
        ServiceLocator.getLotteryService().requestLotteryInfo(UserSession.getUid(), new GameLotteryCallback(fragment));
    }
}

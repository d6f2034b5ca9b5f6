package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.home.game.GameCircleEntranceAreaFragment;
import com.rennonix.ga.model.game.CFGameInfo;
import com.rennonix.ga.stub.AppServer;

/**
 * Taps in the circle area: my circles open the user's game circles, welfare opens the game
 * activity page (and clears its red dot), the match opens the match page when there is one.
 */
public class GameCircleEntranceClickListener implements View.OnClickListener {

    private final GameCircleEntranceAreaFragment fragment;

    public GameCircleEntranceClickListener(GameCircleEntranceAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.my_order) {
            IntentRouter.toGameCircle(fragment.getActivity(), ServiceLocator.getAccountService().getMyUid(),
                    fragment.getString(R.string.my_game_circles));
        } else if (id == R.id.game_circle_welfare_container) {
            ServiceLocator.get(AppBehaviorReporter.class).markWelfareSeen();
            fragment.refreshWelfareRedPoint();
            IntentRouter.openWebPage(fragment.getActivity(), AppServer.get().httpBaseUrl() + "/web/game_active");
        } else if (id == R.id.game_circle_match_container) {
            CFGameInfo match = ServiceLocator.getGameManager().getCFGameInfo();
            if (match != null && !StringUtils.isBlank(match.match_url)) {
                IntentRouter.openWebPage(fragment.getActivity(), match.match_url);
            }
        }
    }
}

/*
 * When the game service reports changed recommend data, hands its current home game card list to
 * the tab's adapter through setGameCardList.
 */
package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;
import com.rennonix.ga.service.game.IGameEvent;

/** The game cards were read again: the tab lists them. */
public class RecommendDataHandler implements IGameEvent.IGameRecommendDataChange {

    private final GameRecommendFragment fragment;

    public RecommendDataHandler(GameRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGameRecommendDataChange() {
        fragment.adapter.setGameCardList(ServiceLocator.getGameService().getHomeGameCardList());
    }
}

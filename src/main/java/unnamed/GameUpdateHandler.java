package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;
import com.rennonix.ga.service.game.IGameEvent;

/** A game update became known: the tab's buttons show the games' state again. */
public class GameUpdateHandler implements IGameEvent.IGameUpdateEvent {

    private final GameRecommendFragment fragment;

    public GameUpdateHandler(GameRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGameUpdate() {
        fragment.adapter.notifyDataSetChanged();
    }
}

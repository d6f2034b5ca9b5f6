package unnamed;

import com.rennonix.ga.client.home.game.HomeGameMainTabFragment;
import com.rennonix.ga.service.game.IGameEvent;

/** The game page's top tabs changed: the game home rebuilds its tabs. */
public class GamePageTopTabChangeListener implements IGameEvent.IGamePageTopTabChange {

    private final HomeGameMainTabFragment fragment;

    public GamePageTopTabChangeListener(HomeGameMainTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGamePageTopTabChange() {
        if (fragment.getView() != null) {
            HomeGameMainTabFragment.refreshGameTabs(fragment);
        }
    }
}

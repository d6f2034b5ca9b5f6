package unnamed;

import com.rennonix.ga.client.home.game.HomeGameMainTabFragment;

/** A top tab of the game home was picked: the pick is counted. */
public class HomeGameTabSelectedListener implements TabSelectedCallback {

    private final HomeGameMainTabFragment fragment;

    public HomeGameTabSelectedListener(HomeGameMainTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int position) {
        EventTracker.track(fragment.getActivity(), "game_home_tab", String.valueOf(position));
    }
}

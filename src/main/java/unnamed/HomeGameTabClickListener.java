package unnamed;

import android.view.View;

import com.rennonix.ga.client.home.game.HomeGameTabFragment;

/**
 * The game tab's retry button: asks for the game lists again.
 */
public class HomeGameTabClickListener implements View.OnClickListener {

    private final HomeGameTabFragment fragment;

    public HomeGameTabClickListener(HomeGameTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshGameTab();
    }
}

package unnamed;

import com.rennonix.ga.client.home.game.GameSearchMainFragment;
import com.rennonix.ga.client.widget.base.SearchView;

/** A keyword typed in the game search's bar: the search runs with it. */
public class SearchListener implements SearchView.OnSearchListener {

    private final GameSearchMainFragment fragment;

    public SearchListener(GameSearchMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearch(String keyword) {
        fragment.searchGame(keyword);
    }
}

package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.gamecircles.GameCircleSearchFragment;
import com.rennonix.ga.client.widget.base.SearchView;

/**
 * A keyword typed in the circle search: searches games and circles with it (an empty one is
 * refused with a message).
 */
public class GameCircleSearchListener implements SearchView.OnSearchListener {

    private final GameCircleSearchFragment fragment;

    public GameCircleSearchListener(GameCircleSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearch(String keyword) {
        if (keyword.isEmpty()) {
            ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.search_hint));
            return;
        }
        GameCircleSearchFragment.search(fragment, keyword);
    }
}

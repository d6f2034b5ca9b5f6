/*
 * Applies one search's answer to the search page: progress is hidden in every case, an error code
 * shows an error, and results replace the adapter's data only while this search's keyword is still
 * the adapter's.
 */
package unnamed;

import com.rennonix.ga.client.home.game.GameSearchMainFragment;

import java.util.List;

/** The answer to a game search: the results list shows what was found; a refused search says why. */
public class GameAreaSearchCallback extends ShareCallback {

    private final GameSearchMainFragment fragment;
    private final String keyword;

    public GameAreaSearchCallback(Object owner, GameSearchMainFragment fragment, String keyword) {
        super(owner);
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        fragment.loadingView.hideProgress();
        SearchGameAdapter adapter = GameSearchMainFragment.getSearchAdapter(fragment);
        if (code != 0) {
            ToastUtil.showError(fragment.getActivity(), code, message);
        } else if (keyword.equals(adapter.keyword)) {
            adapter.setData((List) data[0]);
            adapter.notifyDataSetChanged();
        }
    }
}

package unnamed;

import com.rennonix.ga.client.user.gamecircles.GameCircleSearchFragment;

import java.util.List;

/**
 * The answer to a game and circle search: the results are shown with their keyword; a refused
 * search says why.
 */
public class GameCircleSearchCallback extends ShareCallback {

    private final GameCircleSearchFragment fragment;
    private final String keyword;

    public GameCircleSearchCallback(GameCircleSearchFragment fragment, Object owner, String keyword) {
        super(owner);
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        GameCircleSearchFragment.getProgressView(fragment).hideProgress();
        if (code == 0) {
            GameCircleSearchFragment.applySearchResults(fragment, (List) data[0], keyword);
        } else {
            ToastUtil.showToast(fragment.getActivity(), message);
        }
    }
}

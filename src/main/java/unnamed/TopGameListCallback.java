package unnamed;

import com.rennonix.ga.client.gamecircles.TopGameFragment;
import com.rennonix.ga.client.home.game.recommand.GameTopListFragment;
import com.rennonix.ga.model.game.TopGame;

import java.util.List;

/**
 * The top games came. The discovery top list of the page's game type shows them; a failure is
 * toasted. The circles' top game list shows them and its pull ends; a failure is toasted unless
 * cached games are on screen already.
 */
public class TopGameListCallback extends ShareCallback {

    private GameTopListFragment fragment;
    private TopGameFragment topGameFragment;
    private boolean fromCache;

    public TopGameListCallback(Object owner, GameTopListFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    public TopGameListCallback(Object owner, TopGameFragment fragment, boolean fromCache) {
        super(owner);
        this.topGameFragment = fragment;
        this.fromCache = fromCache;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        if (topGameFragment != null) {
            topGameFragment.emptyView.showEmpty();
            TopGameFragment.getListView(topGameFragment).onRefreshComplete();
            if (code == 0) {
                topGameFragment.adapter.setData((List<TopGame>) data[0]);
            } else if (!fromCache) {
                ToastUtil.showToast(topGameFragment.getActivity(), message);
            }
        } else if (code == 0) {
            fragment.topGameList = (List<TopGame>) data[0];
            GameTopListFragment.renderTopGameList(fragment, fragment.topGameList);
        } else {
            ToastUtil.showError(fragment.getActivity(), code, message);
        }
    }
}

package unnamed;

import com.rennonix.ga.client.gamecircles.TopGameFragment;
import com.rennonix.ga.model.game.TopGame;

import java.util.List;

/**
 * The hot games came: the list shows them and its pull ends. A failure is toasted unless cached
 * games are on screen already.
 */
public class HotGameListCallback extends ShareCallback {

    private final TopGameFragment fragment;
    private final boolean fromCache;

    public HotGameListCallback(Object owner, TopGameFragment fragment, boolean fromCache) {
        super(owner);
        this.fragment = fragment;
        this.fromCache = fromCache;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        fragment.emptyView.showEmpty();
        TopGameFragment.getListView(fragment).onRefreshComplete();
        if (code == 0) {
            fragment.adapter.setData((List<TopGame>) data[0]);
        } else if (!fromCache) {
            ToastUtil.showToast(fragment.getActivity(), message);
        }
    }
}

package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameTopListFragment;
import com.rennonix.ga.model.game.TopGame;

import java.util.List;

/** The top list of the page's game type came: the page shows it; a failure is toasted. */
public class TopGameListCallback extends ShareCallback {

    private final GameTopListFragment fragment;

    public TopGameListCallback(Object owner, GameTopListFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        if (code == 0) {
            fragment.topGameList = (List<TopGame>) data[0];
            GameTopListFragment.renderTopGameList(fragment, fragment.topGameList);
        } else {
            ToastUtil.showError(fragment.getActivity(), code, message);
        }
    }
}

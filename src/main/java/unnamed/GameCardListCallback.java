/*
 * Ends a game card load for the recommend tab. The refresh spinner stops and the adapter's load
 * state goes back to 0 before the code is checked, so both happen on failure as well. Success
 * replaces the card list.
 */
package unnamed;

import com.rennonix.ga.model.game.GameDetailInfo;
import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;

import java.util.List;

/** The game cards were read: the tab lists them; a failure is shown. */
public class GameCardListCallback extends ShareCallback {

    private final GameRecommendFragment fragment;

    public GameCardListCallback(Object owner, GameRecommendFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.adapter.setLoadState(0);
        if (code != 0) {
            ToastUtil.showError(fragment.getActivity(), code, message);
            return;
        }
        // The cast is unchecked: a list of another element type fails only when an element is
        // read.
        fragment.adapter.setGameCardList((List<GameDetailInfo>) data[0]);
    }
}

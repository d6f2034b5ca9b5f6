package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;

/** The rank lists were read: the tab's rank row shows them; a failure is shown. */
public class GameTabListCallback extends ShareCallback {

    private final GameRecommendFragment fragment;

    public GameTabListCallback(Object owner, GameRecommendFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        fragment.swipeRefreshLayout.setRefreshing(false);
        if (code != 0) {
            ToastUtil.showError(fragment.getActivity(), code, message);
            return;
        }
        fragment.adapter.notifyItemChanged(GameRecommendAdapter.POSITION_RANK);
    }
}

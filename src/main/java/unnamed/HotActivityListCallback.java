package unnamed;

import com.rennonix.ga.client.user.gamecircles.GameCircleActivityListFragment;
import com.rennonix.ga.model.gamecircle.CircleActivityDetail;

import java.util.List;

/**
 * A page of hot activities (data: the page, its activities, whether more follow): the list shows
 * it and the page counter moves to it; an empty list says so, a refused request shows why.
 */
public class HotActivityListCallback extends ShareCallback {

    private final GameCircleActivityListFragment fragment;

    public HotActivityListCallback(GameCircleActivityListFragment fragment, Object owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        GameCircleActivityListFragment.getRefreshLayout(fragment).setRefreshing(false);
        ActivityListAdapter adapter = GameCircleActivityListFragment.getAdapter(fragment);
        if (code == 0) {
            int page = (Integer) data[0];
            adapter.setData(page, (List<CircleActivityDetail>) data[1], (Boolean) data[2]);
            GameCircleActivityListFragment.setPage(fragment, page);
        } else {
            ToastUtil.showToast(fragment.getActivity(), message);
        }
        if (adapter.getItemCount() == 0) {
            GameCircleActivityListFragment.getEmptyView(fragment).setEmptyTips(GameCircleActivityListFragment.getEmptyHint());
            GameCircleActivityListFragment.getEmptyView(fragment).showEmpty();
        }
    }
}

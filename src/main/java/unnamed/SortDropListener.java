package unnamed;

import com.mobeta.android.dslv.DragSortListView;
import com.rennonix.ga.client.user.gamecircles.SortMyGameCircleListFragment;
import com.rennonix.ga.model.gamecircle.CircleInfo;

import java.util.List;

/**
 * A circle was dropped in a new place: the list shows the new order and it is saved; if the
 * server refuses it, the list goes back to the saved order and the error is shown.
 */
public class SortDropListener implements DragSortListView.DropListener {

    private final SortMyGameCircleListFragment fragment;

    public SortDropListener(SortMyGameCircleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void drop(int from, int to) {
        if (from == to) {
            return;
        }
        final MyCircleAdapter adapter = fragment.adapter;
        adapter.move(from, to);
        ServiceLocator.getGameCircleService().sortMyCircleList(adapter.circles, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code != 0) {
                    List<CircleInfo> saved = ServiceLocator.getGameCircleService().getMyCircleList();
                    adapter.circles.clear();
                    adapter.circles.addAll(saved);
                    adapter.notifyDataSetChanged();
                    ToastUtil.showError(fragment.getActivity(), code, message);
                }
            }
        });
    }
}

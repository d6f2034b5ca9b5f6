package unnamed;

import com.rennonix.ga.client.gamecircles.NewGameActivity;
import com.rennonix.ga.model.gamecircle.CircleInfo;

import java.util.List;

/**
 * The new games' circles came: the list shows them and its pull ends. A failure is toasted
 * unless it was a refresh of rows already on screen.
 */
public class NewGameDataCallback extends ShareCallback {

    private final NewGameActivity activity;
    private final boolean refreshing;

    public NewGameDataCallback(Object owner, NewGameActivity activity, boolean refreshing) {
        super(owner);
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        activity.listView.onRefreshComplete();
        activity.emptyView.showEmpty();
        if (code == 0) {
            activity.adapter.setData((List<CircleInfo>) data[0]);
        } else if (!refreshing) {
            ToastUtil.showToast(activity, message);
        }
    }
}

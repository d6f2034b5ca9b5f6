package unnamed;

import com.rennonix.ga.client.gamecircles.SeekGuildActivity;
import com.rennonix.ga.model.gamecircle.RecruitGameDetailInfo;

import java.util.List;

/**
 * The recruiting games came: they become the seek-guild screen's shared list and the grid
 * shows them; a failure is toasted.
 */
public class RecruitGameListCallback extends ShareCallback {

    private final SeekGuildActivity activity;

    public RecruitGameListCallback(Object owner, SeekGuildActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        if (code == 0) {
            SeekGuildActivity.recruitGameList = (List<RecruitGameDetailInfo>) data[0];
            activity.refreshData();
        } else {
            ToastUtil.showToast(activity, message);
        }
    }
}

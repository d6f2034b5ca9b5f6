package unnamed;

import com.rennonix.ga.client.gamecircles.detail.interest.group.InterestGroupFragment;
import com.rennonix.ga.model.group.interest.InterestGroupResult;
import com.rennonix.ga.model.group.interest.Location;

import java.util.List;

/**
 * A game's interest groups came: the progress stops, the tab's refresh ends and the list shows
 * them; a failure is toasted.
 */
public class SearchResultCallback extends ShareCallback {

    private InterestGroupFragment fragment;
    private Location location;

    public SearchResultCallback(Object owner, InterestGroupFragment fragment, Location location) {
        super(owner);
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        ProgressIndicator progress = InterestGroupFragment.getProgressView(fragment);
        if (progress != null) {
            progress.stopProgress();
        }
        InterestGroupFragment.doFinishLoading(fragment);
        InterestGroupFragment.doFinishRefresh(fragment);
        if (code == 0) {
            InterestGroupFragment.getAdapter(fragment).setGroupList((List<InterestGroupResult>) data[0]);
        } else {
            ToastUtil.showToast(fragment.getActivity(), message);
        }
    }
}

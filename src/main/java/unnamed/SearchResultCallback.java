/*
 * One callback class serves two pages, chosen by which constructor ran: a set room search fragment
 * means the room search's answer, otherwise the interest group page's. On success data[0] is taken
 * as the list to show; on failure the server's message is shown as a toast.
 */
package unnamed;

import com.rennonix.ga.client.gamecircles.detail.interest.group.InterestGroupFragment;
import com.rennonix.ga.model.group.interest.InterestGroupResult;
import com.rennonix.ga.model.group.interest.Location;
import com.rennonix.ga.client.user.channel.search.UserChannelSearchFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;

import java.util.List;

/**
 * A game's interest groups came: the progress stops, the tab's refresh ends and the list shows
 * them; a failure is toasted. The rooms found for a word of the room search: they show; a refusal
 * shows its message.
 */
public class SearchResultCallback extends ShareCallback {

    private InterestGroupFragment fragment;
    private Location location;

    public SearchResultCallback(Object owner, InterestGroupFragment fragment, Location location) {
        super(owner);
        this.fragment = fragment;
        this.location = location;
    }

    private UserChannelSearchFragment searchFragment;

    public SearchResultCallback(Object owner, UserChannelSearchFragment fragment, String word) {
        super(owner);
        this.searchFragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        // searchFragment is set only by the room search constructor, so whether it is null picks
        // the branch; the room search's empty view stops its progress whatever the outcome.
        if (searchFragment != null) {
            searchFragment.emptyView.stopProgress();
            if (code == 0) {
                UserChannelSearchFragment.showResult(searchFragment, (List<ChannelInfo>) data[0]);
            } else {
                searchFragment.toast(message);
            }
            return;
        }
        // The interest group page may have no progress view, so it is stopped only when present;
        // loading and refresh are ended before the code is checked, so both end on failure as well
        // as on success.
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

package unnamed;

import com.rennonix.ga.client.gamecircles.detail.recruit.RecruitTopicFragment;
import com.rennonix.ga.model.gamecircle.GuildRecruitDetailInfo;

import java.util.List;

/**
 * A page of recruits came: a refresh replaces the list, a further page is added; the tab's
 * loading and refresh end. A failure is toasted.
 */
public class RecruitListCallback extends ShareCallback {

    private final RecruitTopicFragment fragment;
    private final boolean refresh;

    public RecruitListCallback(Object owner, RecruitTopicFragment fragment, boolean refresh) {
        super(owner);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        RecruitTopicFragment.doFinishLoading(fragment);
        RecruitTopicFragment.doFinishRefresh(fragment);
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        if (refresh) {
            fragment.recruitList.clear();
            fragment.offset = 0;
        }
        fragment.recruitList.addAll((List<GuildRecruitDetailInfo>) data[0]);
        fragment.totalCount = (Integer) data[1];
        fragment.adapter.notifyDataSetChanged();
    }
}

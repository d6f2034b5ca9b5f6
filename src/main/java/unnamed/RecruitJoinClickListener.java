package unnamed;

import com.rennonix.ga.client.gamecircles.detail.recruit.RecruitTopicFragment;
import com.rennonix.ga.model.gamecircle.GuildRecruitDetailInfo;

/**
 * "加入" on a recruit: a user without a guild applies to join the recruiting guild; one already in
 * a guild is told so.
 */
public class RecruitJoinClickListener implements RecruitListAdapter.OnRecruitClickListener {

    private final RecruitTopicFragment fragment;

    public RecruitJoinClickListener(RecruitTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecruitClick(int position, GuildRecruitDetailInfo recruit) {
        if (ServiceLocator.getGuildManager().isInGuild()) {
            ToastUtil.showToast(fragment.getActivity(), "你已经在公会中了");
            return;
        }
        RecruitJoinHelper.joinGuild(fragment.getActivity(), recruit);
    }
}

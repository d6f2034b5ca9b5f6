/*
 * Opens the guild detail page for the tapped recruit's mGuildId, using the topic fragment's
 * activity as the context.
 */
package unnamed;

import com.rennonix.ga.client.gamecircles.detail.recruit.RecruitTopicFragment;
import com.rennonix.ga.model.gamecircle.GuildRecruitDetailInfo;

/**
 * A tap on a recruit opens the recruiting guild's page.
 */
public class RecruitItemClickListener implements RecruitListAdapter.OnRecruitClickListener {

    private final RecruitTopicFragment fragment;

    public RecruitItemClickListener(RecruitTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecruitClick(int position, GuildRecruitDetailInfo recruit) {
        IntentRouter.toGuildDetail(fragment.getActivity(), recruit.mGuildId);
    }
}

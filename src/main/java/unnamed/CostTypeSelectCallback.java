package unnamed;

import com.rennonix.ga.client.gamecircles.detail.recruit.RecruitTopicFragment;

/**
 * The recruit's payment was chosen: red diamonds (1) if the user has enough, then a confirm
 * dialog; guild contribution (2) after the guild's contribution is checked.
 */
public class CostTypeSelectCallback implements RecruitCostListener {

    private final RecruitTopicFragment fragment;

    public CostTypeSelectCallback(RecruitTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCostTypeSelected(int costType) {
        if (costType == 1) {
            if (RecruitTopicFragment.hasEnoughRedDiamond(fragment)) {
                fragment.showDiamondCostDialog();
            } else {
                ToastUtil.showToast(fragment.getActivity(), "红钻不足");
            }
        } else if (costType == 2) {
            RecruitTopicFragment.checkGuildContribution(fragment);
        }
    }
}

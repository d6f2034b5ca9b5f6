package unnamed;

import com.rennonix.ga.client.gamecircles.detail.recruit.RecruitTopicFragment;

/**
 * The guild's usable contribution came: enough for the recruit's cost asks to confirm paying
 * with it, else the user is told it is not enough.
 */
public class RecruitRepositoryCallback extends ShareCallback {

    private final RecruitTopicFragment fragment;

    public RecruitRepositoryCallback(Object owner, RecruitTopicFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
        } else if ((Integer) data[0] >= fragment.recruitParams.guildContributeCost) {
            fragment.showContributeCostDialog();
        } else {
            ToastUtil.showToast(fragment.getActivity(), "公会贡献不足");
        }
    }
}

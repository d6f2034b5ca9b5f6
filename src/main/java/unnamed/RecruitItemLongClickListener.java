/*
 * Builds a new operation dialog for each long-pressed recruit and shows it in the topic fragment's
 * child fragment manager. The fragment holds the open dialog in operationDialog, so the previous
 * one is closed first. The edit and delete actions are set only for a user whose guild is the
 * recruit's and whose guild role is 1; the report action is set for every user. A successful
 * delete reloads the fragment's data.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.gamecircles.detail.recruit.RecruitTopicFragment;
import com.rennonix.ga.client.gamecircles.widget.RecruitTopicOperationDialogFragment;
import com.rennonix.ga.model.gamecircle.GuildRecruitDetailInfo;

/**
 * A long press on a recruit offers its actions: the chairman of the recruiting guild may change
 * or delete it; anyone may report it.
 */
public class RecruitItemLongClickListener implements RecruitListAdapter.OnRecruitClickListener {

    private final RecruitTopicFragment fragment;

    public RecruitItemLongClickListener(RecruitTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecruitClick(int position, final GuildRecruitDetailInfo recruit) {
        // Closing the old dialog before replacing the reference means a second long press does not
        // leave an earlier dialog open and unreachable.
        if (fragment.operationDialog != null) {
            fragment.operationDialog.dismiss();
        }
        fragment.operationDialog = new RecruitTopicOperationDialogFragment();
        GuildManager guild = ServiceLocator.getGuildManager();
        // All three checks must pass; otherwise the new dialog keeps its edit and delete listeners
        // unset.
        if (guild.isInGuild() && guild.getMyGuildId() == recruit.mGuildId && guild.getMyGuildRole() == 1) {
            fragment.operationDialog.editClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the recruit's current game, recruit id, platform type, game server
                    // and content to the recruit editor.
                    IntentRouter.toRecruitEdit(fragment.getActivity(), recruit.mGameId, 2, 1, recruit.mRecruitId,
                            recruit.mPlatformType, recruit.mGuildGameServer, recruit.mRecruitContent);
                }
            };
            fragment.operationDialog.deleteClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is owned by the fragment and shows a toast on success or the
                    // server's message on failure.
                    ServiceLocator.getGameRecruitManager().postGameGuildMemberRecruit(recruit, 3, 1, new ShareCallback(fragment) {
                        @Override
                        public void onResult(int code, String message, Object... data) {
                            ToastUtil.showToast(fragment.getActivity(), code == 0 ? "已删除" : message);
                            // Only a successful delete reloads the list, so after a failure the
                            // list stays as it was.
                            if (code == 0) {
                                fragment.refreshData();
                            }
                        }
                    });
                }
            };
        }
        fragment.operationDialog.reportClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report goes through EventTracker.report with the recruit id as a string, and
                // the toast shows at once without waiting for any answer.
                EventTracker.report("recruit_report", "recruit_id", String.valueOf(recruit.mRecruitId));
                ToastUtil.showToast(fragment.getActivity(), "已举报");
            }
        };
        // Every dialog is shown with the same empty tag.
        fragment.operationDialog.show(fragment.getChildFragmentManager(), "");
    }
}

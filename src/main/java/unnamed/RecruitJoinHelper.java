package unnamed;

import android.support.v4.app.FragmentActivity;

import com.rennonix.ga.model.gamecircle.GuildRecruitDetailInfo;

/** Joins the guild of a recruit: the application goes to the guild, and the user is told the result. */
public final class RecruitJoinHelper {

    private RecruitJoinHelper() {
    }

    public static void joinGuild(final FragmentActivity activity, GuildRecruitDetailInfo recruit) {
        ServiceLocator.getGuildManager().applyJoinGuild(recruit.mGuildId, "", new ShareCallback(activity) {
            @Override
            public void onResult(int code, String message, Object... data) {
                ToastUtil.showToast(activity, code == 0 ? "申请已发送" : message);
            }
        });
    }
}

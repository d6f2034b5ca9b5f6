package unnamed;

import android.support.v4.app.FragmentActivity;

/** Reports an item to the statistics service and tells the user it is done. */
public final class ReportHelper {

    private ReportHelper() {
    }

    public static String buildRecruitContent(int gameId, int recruitId) {
        return "game_id=" + gameId + "&recruit_id=" + recruitId;
    }

    public static void report(FragmentActivity activity, int bizType, String content) {
        EventTracker.report("report_" + bizType, "content", content);
        ToastUtil.showToast(activity, "已举报");
    }
}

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

    /** The reported thing's content for a user's account. */
    public static String buildTarget(String account) {
        return "account=" + account;
    }

    /**
     * Asks why the target is reported (its reasons in a list); the chosen reason is reported and
     * the callback told.
     */
    public static void showReportDialog(final FragmentActivity activity, final int bizType, final String target,
            final ShareCallback callback) {
        final String[] reasons = {"色情低俗", "广告骚扰", "政治敏感", "欺诈骗钱", "其他"};
        new android.app.AlertDialog.Builder(activity).setTitle("举报")
                .setItems(reasons, (dialog, which) -> {
                    report(activity, bizType, target + "&reason=" + reasons[which]);
                    ShareCallback.deliver(callback, 0, "", reasons[which]);
                }).show();
    }
}

package unnamed;

import android.app.Activity;

import com.rennonix.ga.client.gamecircles.GuildMemberRecruitTopicPublishActivity;

/**
 * The recruit was posted (or changed): the loading dialog closes; on success the screen says so
 * and closes with RESULT_OK, else the server's message is shown.
 */
public class PostTopicCallback extends ShareCallback {

    private final GuildMemberRecruitTopicPublishActivity activity;

    public PostTopicCallback(Object owner, GuildMemberRecruitTopicPublishActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        activity.isSubmitting = false;
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (code != 0) {
            ToastUtil.showToast(activity, message);
            return;
        }
        ToastUtil.showToast(activity, activity.postType == 2 ? "修改成功" : "发布成功");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}

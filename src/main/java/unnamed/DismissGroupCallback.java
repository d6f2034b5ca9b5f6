package unnamed;

import com.rennonix.ga.client.guild.group.manager.GuildGameGroupDeleteActivity;

/** A game group's deletion was answered: the progress closes; a refusal is toasted (the list follows the group event). */
public class DismissGroupCallback extends ShareCallback {

    private final GuildGameGroupDeleteActivity activity;

    public DismissGroupCallback(Object owner, GuildGameGroupDeleteActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgress();
        if (code != 0) {
            ToastUtil.showToast(activity, message);
        }
    }
}

package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildVerifyActivity;

/**
 * The answer to a change of the guild's verification: the loading toast closes, and a refusal
 * shows the server's message, a success the new setting.
 */
public class ModifyVerifyCallback extends ShareCallback {

    private final GuildVerifyActivity activity;

    public ModifyVerifyCallback(Object owner, GuildVerifyActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgress();
        android.content.Context context = activity;
        if (code != 0) {
            ToastUtil.showToast(context, message);
            return;
        }
        ToastUtil.showToastRes(context, R.string.guild_verify_modified);
    }
}

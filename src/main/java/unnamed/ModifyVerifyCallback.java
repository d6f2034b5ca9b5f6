package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildVerifyActivity;
import com.rennonix.ga.client.guild.rights.manage.GuildInformationOverFragment;

/**
 * The answer to a change of the guild's verification (from its page or the manage screen's info section): the loading toast closes, and a refusal
 * shows the server's message, a success the new setting.
 */
public class ModifyVerifyCallback extends ShareCallback {

    private final GuildVerifyActivity activity;
    private GuildInformationOverFragment fragment;

    public ModifyVerifyCallback(Object owner, GuildInformationOverFragment fragment) {
        super(owner);
        this.activity = null;
        this.fragment = fragment;
    }

    public ModifyVerifyCallback(Object owner, GuildVerifyActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgress();
        android.content.Context context = fragment != null ? fragment.getActivity() : activity;
        if (code != 0) {
            ToastUtil.showToast(context, message);
            return;
        }
        ToastUtil.showToastRes(context, R.string.guild_verify_modified);
    }
}

package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildVerifyActivity;

/**
 * The answer to a change of the guild's verification: the loading toast closes, and a refusal
 * shows the server's message, a success the new setting.
 */
public class ModifyVerifyCallback extends ShareCallback {

    private final GuildVerifyActivity activity;
    private final com.rennonix.ga.client.guild.rights.manage.GuildInformationOverFragment fragment;

    public ModifyVerifyCallback(Object owner, GuildVerifyActivity activity) {
        super(owner);
        this.activity = activity;
        this.fragment = null;
    }

    /** The same answer for the manage screen's information section, which then shows the new setting. */
    public ModifyVerifyCallback(Object owner, com.rennonix.ga.client.guild.rights.manage.GuildInformationOverFragment fragment) {
        super(owner);
        this.activity = null;
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgress();
        android.content.Context context = activity != null ? activity : fragment.getActivity();
        if (code != 0) {
            ToastUtil.showToast(context, message);
            return;
        }
        ToastUtil.showToastRes(context, R.string.guild_verify_modified);
        if (fragment != null && fragment.getView() != null) {
            com.rennonix.ga.client.guild.rights.manage.GuildInformationOverFragment.refreshGuildInfo(fragment);
        }
    }
}

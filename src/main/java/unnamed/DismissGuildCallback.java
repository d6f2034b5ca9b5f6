package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.rights.manage.GuildDissolutionOverFragment;

/** The answer to dissolving the guild: the server's refusal is shown; on success the manage screen closes. */
public class DismissGuildCallback extends ShareCallback {

    private final GuildDissolutionOverFragment fragment;

    public DismissGuildCallback(Object owner, GuildDissolutionOverFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        ToastUtil.showToastRes(fragment.getActivity(), R.string.guild_manage_dissolved);
        fragment.finishActivity();
    }
}

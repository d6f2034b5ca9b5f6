package unnamed;

import com.rennonix.ga.model.guild.PersonalGuildInfo;
import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The user's guild came: the guild row shows it, or hides for a user without one.
 */
public class StrangerGuildInfoCallback extends ShareCallback {

    private final UserDetailFragment fragment;

    public StrangerGuildInfoCallback(Object owner, UserDetailFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            return;
        }
        PersonalGuildInfo info = (PersonalGuildInfo) data[0];
        UserDetailFragment.setCurrentGuildId(fragment, info == null ? null : String.valueOf(info.getLongGuildId()));
        UserDetailFragment.updateGuildInfo(fragment, info);
    }
}

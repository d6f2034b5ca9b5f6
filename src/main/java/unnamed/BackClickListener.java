package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.GuildStarLevelFragment;
import com.rennonix.ga.client.guild.member.GuildMemberAdminPermissionFragment;
import com.rennonix.ga.client.user.FindPasswordFragment;
import com.rennonix.ga.client.user.signup.SummerSignupFragment;

/**
 * A screen's own back button: the password recovery and the star level page close; the sign-up's
 * code step asks its countdown whether to go back; the admin permission page closes as its own close does.
 */
public class BackClickListener implements View.OnClickListener {

    private final Object host;

    public BackClickListener(FindPasswordFragment fragment) {
        this.host = fragment;
    }

    public BackClickListener(SummerSignupFragment fragment) {
        this.host = fragment;
    }

    public BackClickListener(GuildStarLevelFragment fragment) {
        this.host = fragment;
    }

    public BackClickListener(GuildMemberAdminPermissionFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof FindPasswordFragment) {
            ((FindPasswordFragment) host).finishActivity();
        } else if (host instanceof SummerSignupFragment) {
            ((SummerSignupFragment) host).signupPresenter.handleBack();
        } else if (host instanceof GuildStarLevelFragment) {
            ((GuildStarLevelFragment) host).finishActivity();
        } else if (host instanceof GuildMemberAdminPermissionFragment) {
            GuildMemberAdminPermissionFragment.close((GuildMemberAdminPermissionFragment) host);
        }
    }
}

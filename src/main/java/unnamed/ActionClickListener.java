package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.member.GuildMemberAdminPermissionFragment;

/**
 * The admin permission page's title button: appoints the member with the checked permissions, or
 * saves an admin's changed ones; an admin left with none is no admin any more. The page closes
 * when the server took it, else the refusal is toasted.
 */
public class ActionClickListener implements View.OnClickListener {

    private final GuildMemberAdminPermissionFragment fragment;

    public ActionClickListener(GuildMemberAdminPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int permissions = fragment.buildPermissions();
        ShareCallback callback = new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code != 0) {
                    fragment.toast(message);
                    return;
                }
                GuildMemberAdminPermissionFragment.close(fragment);
            }
        };
        GuildService guild = ServiceLocator.get(GuildService.class);
        if (permissions == 0 && !GuildMemberAdminPermissionFragment.isAppoint(fragment)) {
            guild.removeGuildAdmin(fragment.userAccount, callback);
        } else {
            guild.setGuildAdmin(fragment.userAccount, permissions, callback);
        }
    }
}

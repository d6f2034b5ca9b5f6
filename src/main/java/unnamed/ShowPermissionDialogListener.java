/*
 * Builds the guild groups card's manage menu from the current user's guild permission: each option
 * is added only when its permission value passes GuildPermission.havePermission, and
 * PermissionSelectListener handles the pick.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.overview.GuildGroupOverviewFragment;
import com.rennonix.ga.client.widget.base.dialog.TTListDialogFragment;
import com.rennonix.ga.model.guild.GuildPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups card's manage button: lists what the user may manage (groups, group order, stamp
 * types, as his permissions allow); a pick opens that page.
 */
public class ShowPermissionDialogListener implements View.OnClickListener {

    private final GuildGroupOverviewFragment fragment;

    public ShowPermissionDialogListener(GuildGroupOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserInfo2 me = ServiceLocator.get(AccountService.class).getMyInfo();
        // With no account info the permission value is 0; otherwise the guild role and stored
        // permission are combined by GuildPermission.
        int permission = me == null ? 0 : GuildPermission.getGuildPermission(me.guildRole, me.guildPermission);
        List<String> options = new ArrayList<>();
        // The options keep this fixed order, but a skipped option shifts the ones after it, so a
        // list position alone does not tell which option was picked.
        if (GuildPermission.havePermission(permission, 512)) {
            options.add(fragment.getString(R.string.guild_manage_groups));
        }
        if (GuildPermission.havePermission(permission, 67108864)) {
            options.add(fragment.getString(R.string.guild_manage_group_order));
        }
        if (GuildPermission.havePermission(permission, 1024)) {
            options.add(fragment.getString(R.string.guild_manage_stamp_types));
        }
        // The list can be empty when no check passes; the dialog is still shown.
        TTListDialogFragment dialog = TTListDialogFragment.newInstance(fragment.getActivity(), options);
        dialog.itemClickListener = new PermissionSelectListener(fragment);
        dialog.show(fragment.getChildFragmentManager(), "group_permission");
    }
}

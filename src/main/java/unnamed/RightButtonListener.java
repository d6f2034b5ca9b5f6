package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.member.GuildMemberAdminPermissionFragment;

/** An admin's permission changed on his page: the title bar shows its save button. */
public class RightButtonListener implements View.OnClickListener {

    private final GuildMemberAdminPermissionFragment fragment;

    public RightButtonListener(GuildMemberAdminPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SimpleTextTitleBar bar = GuildMemberAdminPermissionFragment.getTitleBar(fragment);
        if (bar != null) {
            bar.setRightVisible(true);
            bar.refresh();
        }
    }
}

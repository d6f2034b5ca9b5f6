package unnamed;

import com.rennonix.ga.client.guild.member.GuildMemberAdminPermissionFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/** The guild's groups changed: the admin permission page reads its member again. */
public class GroupEventHandler implements IGuildEvent.GuildGroupEvent {

    private final GuildMemberAdminPermissionFragment fragment;

    public GroupEventHandler(GuildMemberAdminPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGuildGroupChange() {
        GuildMemberAdminPermissionFragment.reload(fragment);
    }
}

/*
 * Reloads the admin list on every admin change event, whoever it concerns: the updated and removed
 * admins are ignored, and GuildMemberAdminListFragment.reload reads the list again.
 */
package unnamed;

import com.rennonix.ga.client.guild.member.GuildMemberAdminListFragment;
import com.rennonix.ga.model.guild.GuildMemberInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.util.Map;
import java.util.Set;

/** The guild's admins changed: the admin list reads them again. */
public class MemberEventHandler implements IGuildEvent.GuildAdminsChangeEvent {

    private final GuildMemberAdminListFragment fragment;

    public MemberEventHandler(GuildMemberAdminListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdminsInfoChange(Map<String, GuildMemberInfo> updateAdmins, Set<String> removeAdmins) {
        GuildMemberAdminListFragment.reload(fragment);
    }
}

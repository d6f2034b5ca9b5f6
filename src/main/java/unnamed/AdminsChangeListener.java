/*
 * Passes guild admin changes to one of two screens: a groups overview fragment redraws itself, and
 * a member list fragment gets the chairman-and-admin list, read fresh from the guild service.
 */
package unnamed;

import com.rennonix.ga.client.guild.overview.GuildGroupOverviewFragment;
import com.rennonix.ga.model.guild.GuildMemberInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.util.Map;
import java.util.Set;

/**
 * The guild's admins changed: the groups card shows its manage entries for the user's permissions
 * again.
 */
public class AdminsChangeListener implements IGuildEvent.GuildAdminsChangeEvent {

    /**
     * Typed Object so that either constructor can fill it; the handler tells the two kinds apart
     * with instanceof.
     */
    private final Object host;

    public AdminsChangeListener(GuildGroupOverviewFragment fragment) {
        this.host = fragment;
    }

    public AdminsChangeListener(com.rennonix.ga.client.guild.member.GuildMemberListFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onAdminsInfoChange(Map<String, GuildMemberInfo> updateAdmins, Set<String> removeAdmins) {
        // An overview host not added to its activity is skipped, but a member list host gets no
        // such check.
        if (host instanceof GuildGroupOverviewFragment && ((GuildGroupOverviewFragment) host).isAdded()) {
            ((GuildGroupOverviewFragment) host).updateView();
        } else if (host instanceof com.rennonix.ga.client.guild.member.GuildMemberListFragment) {
            com.rennonix.ga.client.guild.member.GuildMemberListFragment.updateAdmins(
                    (com.rennonix.ga.client.guild.member.GuildMemberListFragment) host,
                    ServiceLocator.get(IGuildService.class).getGuildChairmanWithAdminList());
        }
    }
}

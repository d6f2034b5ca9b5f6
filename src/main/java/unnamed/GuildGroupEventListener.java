/*
 * Passes a guild group change to whichever of four screens built this listener, and each screen
 * reloads its groups its own way. The host is kept as Object and its type is tested on each event,
 * so one class serves all four.
 */
package unnamed;

import com.rennonix.ga.client.contact.ContactGroupFragment;
import com.rennonix.ga.client.guild.overview.MyGuildGroupOverviewFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The guild's groups changed: the contacts' groups page and the user's groups card the list of his groups and the guild's group list read them again.
 */
public class GuildGroupEventListener implements IGuildEvent.GuildGroupEvent {

    /**
     * Set by exactly one constructor; its runtime type picks the refresh branch.
     */
    private final Object host;

    public GuildGroupEventListener(ContactGroupFragment fragment) {
        this.host = fragment;
    }

    public GuildGroupEventListener(MyGuildGroupOverviewFragment fragment) {
        this.host = fragment;
    }

    public GuildGroupEventListener(com.rennonix.ga.client.guild.member.AbsGuildGroupList list) {
        this.host = list;
    }

    public GuildGroupEventListener(com.rennonix.ga.client.guild.group.MyGuildGroupActivity activity) {
        this.host = activity;
    }

    @Override
    public void onGuildGroupChange() {
        // Branches are tested in order and only the first match runs. A host of none of these
        // types, such as null, does nothing.
        if (host instanceof ContactGroupFragment) {
            ContactGroupFragment fragment = (ContactGroupFragment) host;
            // The contacts page asks the group service for the user's groups, passing the fragment
            // as both arguments of GuildGroupsCallback.
            ServiceLocator.getGroupService().getMyGroups(new GuildGroupsCallback(fragment, fragment));
        } else if (host instanceof MyGuildGroupOverviewFragment) {
            MyGuildGroupOverviewFragment.loadGroups((MyGuildGroupOverviewFragment) host);
        } else if (host instanceof com.rennonix.ga.client.guild.member.AbsGuildGroupList) {
            com.rennonix.ga.client.guild.member.AbsGuildGroupList.refreshGroups((com.rennonix.ga.client.guild.member.AbsGuildGroupList) host);
        } else if (host instanceof com.rennonix.ga.client.guild.group.MyGuildGroupActivity) {
            ((com.rennonix.ga.client.guild.group.MyGuildGroupActivity) host).updateMyGroupData();
        }
    }
}

package unnamed;

import com.rennonix.ga.client.contact.ContactGroupFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The guild's groups changed: the contacts' groups page reads them again.
 */
public class GuildGroupEventListener implements IGuildEvent.GuildGroupEvent {

    private final ContactGroupFragment fragment;

    public GuildGroupEventListener(ContactGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGuildGroupChange() {
        ServiceLocator.getGroupService().getMyGroups(new GuildGroupsCallback(fragment, fragment));
    }
}

package unnamed;

import com.rennonix.ga.client.contact.ContactGroupFragment;
import com.rennonix.ga.service.group.interest.InterestGroupEvent;

/**
 * The user's interest groups changed: the groups page builds its rows again.
 */
public class InterestGroupEventListener implements InterestGroupEvent {

    private final ContactGroupFragment fragment;

    public InterestGroupEventListener(ContactGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyInterestGroupsChanged() {
        ContactGroupFragment.updateGuildGroups(fragment, ServiceLocator.getGroupService().getMyGroupList());
    }
}

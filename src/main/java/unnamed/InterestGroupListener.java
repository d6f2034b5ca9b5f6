package unnamed;

import com.rennonix.ga.client.contact.GroupContactActivity;
import com.rennonix.ga.service.group.interest.InterestGroupEvent;

/**
 * The user's interest groups changed: the group contacts page reads its groups again.
 */
public class InterestGroupListener implements InterestGroupEvent {

    private final GroupContactActivity activity;

    public InterestGroupListener(GroupContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMyInterestGroupsChanged() {
        activity.initData();
    }
}

package unnamed;

import com.rennonix.ga.client.contact.NewContactActivity;
import com.rennonix.ga.service.contact.IContactEvent;

/**
 * The friend list changed (a request was accepted): the new-contacts page shows the requests again.
 */
public class NewContactEventHandler implements IContactEvent.ContactListEvent {

    private final NewContactActivity activity;

    public NewContactEventHandler(NewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContactListChanged() {
        NewContactRefresher.refresh(activity);
    }
}

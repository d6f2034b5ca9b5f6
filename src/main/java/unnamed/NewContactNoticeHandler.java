/*
 * Reloads the page through NewContactRefresher on every new-contact notice, the same refresh that
 * a contact-list change runs.
 */
package unnamed;

import com.rennonix.ga.client.contact.NewContactActivity;
import com.rennonix.ga.service.contact.IContactEvent;

/**
 * The friend requests changed: the new-contacts page shows them again.
 */
public class NewContactNoticeHandler implements IContactEvent.NewContactNotice {

    private final NewContactActivity activity;

    public NewContactNoticeHandler(NewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNewContactNotice() {
        NewContactRefresher.refresh(activity);
    }
}

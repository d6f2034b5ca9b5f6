package unnamed;

import com.rennonix.ga.client.contact.BaseContactFragment;
import com.rennonix.ga.service.contact.IContactEvent;

/**
 * The friend list changed: the friends page shows it again.
 */
public class ContactListListener implements IContactEvent.ContactListEvent {

    private final BaseContactFragment fragment;

    public ContactListListener(BaseContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContactListChanged() {
        fragment.onContactListChanged();
    }
}

package unnamed;

import com.rennonix.ga.client.contact.BaseContactFragment;
import com.rennonix.ga.service.contact.IContactEvent;

/**
 * A contact's detail changed (remark, block): the page shows its list again. With an account, only
 * that contact's changes count; with null, every contact's.
 */
public class ContactEventSource implements IContactEvent.ContactChanged {

    private final BaseContactFragment fragment;
    private final String account;

    public ContactEventSource(BaseContactFragment fragment, String account) {
        this.fragment = fragment;
        this.account = account;
    }

    @Override
    public void onContactChanged(String changed) {
        if (account == null || account.equals(changed)) {
            fragment.onContactListChanged();
        }
    }
}

package unnamed;

import com.rennonix.ga.client.contact.BaseContactFragment;
import com.rennonix.ga.service.contact.IContactEvent;

/**
 * The friend requests changed: the friends page updates its new-contacts red point.
 */
public class NewContactListener implements IContactEvent.NewContactNotice {

    private final BaseContactFragment fragment;

    public NewContactListener(BaseContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewContactNotice() {
        fragment.refreshNewContactPoint();
    }
}

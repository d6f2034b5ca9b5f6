package unnamed;

import com.rennonix.ga.client.contact.BaseContactFragment;
import com.rennonix.ga.service.contact.IContactEvent;

/**
 * A friend came online or went offline: the friends page shows its list again.
 */
public class FriendStatusListener implements IContactEvent.FriendOnLineStatusChanged {

    private final BaseContactFragment fragment;

    public FriendStatusListener(BaseContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFriendOnLineStatusChanged(String account, boolean online) {
        fragment.onContactListChanged();
    }
}

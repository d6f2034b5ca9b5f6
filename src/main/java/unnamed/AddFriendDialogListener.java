package unnamed;

import com.rennonix.ga.client.contact.SearchContactFragment;

/** The add-friend dialog confirmed: the friend request is sent with its message. */
public class AddFriendDialogListener implements AddFriendDialogHelper.Listener {

    private final SearchContactFragment fragment;

    public AddFriendDialogListener(SearchContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String account, String message) {
        SearchContactFragment.addContact2(fragment, account, message);
    }
}

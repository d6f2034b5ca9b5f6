package unnamed;

import com.rennonix.ga.client.contact.SearchContactFragment;

/** The friend verification dialog confirmed: the friend request is sent with its message. */
public class AddFriendVerifyDialogListener implements AddFriendDialogHelper.Listener {

    private final SearchContactFragment fragment;

    public AddFriendVerifyDialogListener(SearchContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String account, String message) {
        SearchContactFragment.addContact2(fragment, account, message);
    }
}

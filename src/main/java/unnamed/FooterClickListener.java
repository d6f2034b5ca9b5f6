package unnamed;

import android.view.View;

import com.rennonix.ga.client.contact.ContactFragment;

/**
 * The friends list's footer: opens adding a friend.
 */
public class FooterClickListener implements View.OnClickListener {

    private final ContactFragment fragment;

    public FooterClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.openAddFriend(fragment.getActivity());
    }
}

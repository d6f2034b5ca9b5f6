package unnamed;

import android.view.View;

import com.rennonix.ga.client.contact.ContactFragment;

/**
 * The friends list's "new contacts" header: opens the friend requests.
 */
public class PhoneHeaderClickListener implements View.OnClickListener {

    private final ContactFragment fragment;

    public PhoneHeaderClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.openNewContact(fragment.getActivity());
    }
}

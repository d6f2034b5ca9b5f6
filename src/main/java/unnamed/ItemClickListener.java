package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.contact.ContactFragment;

/**
 * A row of the friends list: the app's own contacts are counted, and the contact's page opens.
 * Headers and footers are no contacts and do nothing here.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {

    private final ContactFragment fragment;

    public ItemClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof ContactItem)) {
            return;
        }
        String account = ((ContactItem) item).account;
        ContactFragment.openSpecialContact(fragment, account);
        IntentRouter.toUserDetail(fragment.getActivity(), account);
    }
}

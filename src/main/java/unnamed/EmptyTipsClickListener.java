package unnamed;

import android.view.View;

import com.rennonix.ga.client.contact.ContactGroupFragment;

/**
 * The groups page's empty tip button: opens creating an interest group.
 */
public class EmptyTipsClickListener implements View.OnClickListener {

    private final ContactGroupFragment fragment;

    public EmptyTipsClickListener(ContactGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.openInterestGroupPage(fragment.getActivity());
    }
}

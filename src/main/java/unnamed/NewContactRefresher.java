package unnamed;

import com.rennonix.ga.client.contact.NewContactActivity;

/**
 * Shows the friend requests as last read on the new-contacts page, with its empty tip.
 */
final class NewContactRefresher {

    private NewContactRefresher() {
    }

    static void refresh(NewContactActivity activity) {
        java.util.List<NewContactItem> items = ServiceLocator.getContactService().getNewContacts();
        activity.adapter.setData(items);
        activity.tipView.setVisibility(items.isEmpty() ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}

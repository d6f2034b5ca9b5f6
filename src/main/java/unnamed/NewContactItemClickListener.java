/*
 * Opens the user-detail page for the account of the tapped request row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.contact.NewContactActivity;

/**
 * A friend request's row: opens the sender's page.
 */
public class NewContactItemClickListener implements AdapterView.OnItemClickListener {

    private final NewContactActivity activity;

    public NewContactItemClickListener(NewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // A position whose item is not a NewContactItem, including null, is ignored.
        if (item instanceof NewContactItem) {
            IntentRouter.toUserDetail(activity, ((NewContactItem) item).account);
        }
    }
}

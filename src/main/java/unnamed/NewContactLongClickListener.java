/*
 * Refuses the pressed request through the activity's adapter, on the same answer path the accept
 * button uses, with false.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.contact.NewContactActivity;

/**
 * A long press on a friend request refuses it.
 */
public class NewContactLongClickListener implements AdapterView.OnItemLongClickListener {

    private final NewContactActivity activity;

    public NewContactLongClickListener(NewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof NewContactItem)) {
            // Returning false leaves the press unconsumed; returning true for a request keeps a
            // click from following it.
            return false;
        }
        activity.adapter.answer((NewContactItem) item, false);
        return true;
    }
}

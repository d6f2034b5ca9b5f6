/*
 * Keeps the activity only to hand it to IntentRouter.openAddFriend on each click.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.contact.NewContactActivity;

/**
 * The new-contacts page's button: opens adding a friend.
 */
public class NewContactClickListener implements View.OnClickListener {

    private final NewContactActivity activity;

    public NewContactClickListener(NewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.openAddFriend(activity);
    }
}

/*
 * Sets up the category dialog anew on every tap, just before it is shown.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.group.interest.InterestGroupRegistrationActivity;

/** The form's category row: offers the categories, the current one checked. */
public class CategoryClickListener implements View.OnClickListener {

    private final InterestGroupRegistrationActivity activity;

    public CategoryClickListener(InterestGroupRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Runs before show, which then shows whatever activity.dialogFragment holds, under the tag
        // "category".
        activity.initTTListDialog();
        activity.dialogFragment.show(activity.getSupportFragmentManager(), "category");
    }
}

/*
 * Closes the activity given at construction when the view it is set on is clicked.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/** The ranking screen's back button. */
public class TopListBackClickListener implements View.OnClickListener {

    private final Activity activity;

    public TopListBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

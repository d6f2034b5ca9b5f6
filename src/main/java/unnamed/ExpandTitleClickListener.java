package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The expand title bar's back: a back press of its screen.
 */
public class ExpandTitleClickListener implements View.OnClickListener {

    private final Activity activity;

    public ExpandTitleClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

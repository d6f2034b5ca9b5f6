package unnamed;

import android.view.View;

import com.rennonix.ga.client.common.app.CustomTitleActivity;

/**
 * Tap on the back area of a CustomTitleActivity's bar: goes back, as the back key does.
 */
public class CustomTitleClickListener implements View.OnClickListener {

    private final CustomTitleActivity activity;

    public CustomTitleClickListener(CustomTitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

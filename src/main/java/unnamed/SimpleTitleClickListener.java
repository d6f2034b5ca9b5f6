package unnamed;

import android.view.View;

import com.rennonix.ga.client.common.app.SimpleTitledActivity;

/**
 * Tap on the text button of a SimpleTitledActivity's bar: goes back, as the back key does.
 */
public class SimpleTitleClickListener implements View.OnClickListener {

    private final SimpleTitledActivity activity;

    public SimpleTitleClickListener(SimpleTitledActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}

package unnamed;

import android.view.View;

import com.rennonix.ga.client.guidepage.HomePageGuidePageActivity;

/**
 * The home guide's start button: the guide is done; home.
 */
public class StartButtonClickListener implements View.OnClickListener {

    private final HomePageGuidePageActivity activity;

    public StartButtonClickListener(HomePageGuidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.toHome(activity);
        activity.finish();
    }
}

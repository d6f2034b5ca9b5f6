package unnamed;

import android.view.View;

import com.rennonix.ga.client.group.interest.InterestGroupRegistrationActivity;

/** The form's location row: opens the province and city wheels. */
public class LocationClickListener implements View.OnClickListener {

    private final InterestGroupRegistrationActivity activity;

    public LocationClickListener(InterestGroupRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPopupWindow(v);
    }
}

package unnamed;

import android.view.View;

import com.rennonix.ga.client.group.interest.InterestGroupRegistrationActivity;
import com.rennonix.ga.model.group.interest.Location;

/**
 * The location popup's confirm: the wheels' province and city become the group's place (kept
 * for the next form), and the popup closes.
 */
public class ConfirmClickListener implements View.OnClickListener {

    private final InterestGroupRegistrationActivity activity;

    public ConfirmClickListener(InterestGroupRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String province = activity.provinceNames.get(activity.provinceWheel.currentItem);
        Location location = activity.cityMap.get(province).get(activity.cityWheel.currentItem);
        activity.selectedLocation = location;
        activity.locationSelected = true;
        activity.locationText.setText(location.getProvince() + " " + location.getCity());
        GroupDataLoader.remember(location);
        activity.popupWindow.dismiss();
    }
}

package unnamed;

import com.rennonix.ga.client.group.interest.InterestGroupRegistrationActivity;
import com.rennonix.ga.client.widget.wheel.WheelView;

/** A tapped province: the city wheel goes back to the province's first city. */
public class CityChangedListener implements WheelView.OnWheelClickedListener {

    private final InterestGroupRegistrationActivity activity;

    public CityChangedListener(InterestGroupRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClicked(WheelView wheel, int itemIndex) {
        activity.cityWheel.setCurrentItem(0);
    }
}

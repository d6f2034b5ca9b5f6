package unnamed;

import com.rennonix.ga.client.group.interest.InterestGroupRegistrationActivity;
import com.rennonix.ga.client.widget.wheel.WheelView;

/**
 * The location wheels stopped: once the province wheel stops, the city wheel lists its cities.
 */
public class WheelScrollHandler implements WheelScrollListener {

    private final InterestGroupRegistrationActivity activity;

    public WheelScrollHandler(InterestGroupRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        if (wheel == activity.provinceWheel) {
            activity.updateCities(activity.cityWheel, wheel.currentItem);
        }
    }
}

package unnamed;

import com.rennonix.ga.client.group.interest.InterestGroupRegistrationActivity;
import com.rennonix.ga.client.widget.wheel.WheelView;

/** The province wheel turned: the city wheel lists the new province's cities. */
public class ProvinceChangedListener implements WheelView.OnWheelChangedListener {

    private final InterestGroupRegistrationActivity activity;

    public ProvinceChangedListener(InterestGroupRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        activity.updateCities(activity.cityWheel, newValue);
    }
}

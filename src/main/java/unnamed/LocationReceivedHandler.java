/*
 * Fills the registration form's location from a received location, at most once, with the
 * activity's locationSelected flag guarding against overwriting.
 */
package unnamed;

import com.rennonix.ga.client.group.interest.InterestGroupRegistrationActivity;
import com.rennonix.ga.model.group.interest.Location;
import com.rennonix.ga.service.group.interest.IBaiduLBSEvent;

/** The user's place came: the form takes it unless a place was already picked. */
public class LocationReceivedHandler implements IBaiduLBSEvent.LocationReceivedEvent {

    private final InterestGroupRegistrationActivity activity;

    public LocationReceivedHandler(InterestGroupRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationReceived(Location location) {
        // Once locationSelected is set, later locations are ignored; a null location leaves the
        // form unchanged.
        if (!activity.locationSelected && location != null) {
            activity.selectedLocation = location;
            // The text shows the province, a space, then the city.
            activity.locationText.setText(location.getProvince() + " " + location.getCity());
            activity.locationSelected = true;
        }
    }
}

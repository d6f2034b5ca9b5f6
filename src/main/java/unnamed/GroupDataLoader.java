package unnamed;

import android.content.Context;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.model.group.interest.Location;
import com.rennonix.ga.service.group.interest.IBaiduLBSEvent;

/**
 * The registration form's start data: the place the user last gave a group, told to the
 * location handlers (IBaiduLBSEvent.LocationReceivedEvent); nothing when none was given yet.
 * remember keeps a place for the next time.
 */
public final class GroupDataLoader {

    private static final String PREFERENCES = "interest_group_location";

    private GroupDataLoader() {
    }

    public static GroupDataLoader getInstance(Context context) {
        return new GroupDataLoader();
    }

    public void load() {
        String province = ResourceHelper.getPreferencesProxy(PREFERENCES).getString("province");
        String city = ResourceHelper.getPreferencesProxy(PREFERENCES).getString("city");
        if (province != null && !province.isEmpty() && city != null && !city.isEmpty()) {
            EventCenter.notifyClients(IBaiduLBSEvent.LocationReceivedEvent.class, "onLocationReceived",
                    new Location(province, city));
        }
    }

    public static void remember(Location location) {
        ResourceHelper.getPreferencesProxy(PREFERENCES).putString("province", location.getProvince());
        ResourceHelper.getPreferencesProxy(PREFERENCES).putString("city", location.getCity());
    }
}

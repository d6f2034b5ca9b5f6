package unnamed;

import com.rennonix.ga.client.user.info.MySelfFragment;
import com.rennonix.ga.service.growinfo.IGrowInfoEvent$GrowInfoChangeEvent;

import java.util.List;

/**
 * The user's grow items changed: the me page shows the mission service's grow info (or the one
 * given, while the service has none).
 */
public class UserInfoChangeHandler implements IGrowInfoEvent$GrowInfoChangeEvent {

    private final MySelfFragment fragment;
    private final GrowInfo fallback;

    public UserInfoChangeHandler(MySelfFragment fragment, GrowInfo fallback) {
        this.fragment = fragment;
        this.fallback = fallback;
    }

    @Override
    public void onInfoUpdate(List<GrowInfoItem> growInfoItems) {
        GrowInfo info = ServiceLocator.getMissionManager().getMyGrowInfo();
        MySelfFragment.refreshGrowInfo(fragment, info != null ? info : fallback);
    }
}

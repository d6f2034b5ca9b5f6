package unnamed;

import com.rennonix.ga.service.util.IUpgradeEvent;
import com.rennonix.ga.service.util.UpgradeInfo;
import com.rennonix.ga.client.user.info.MySelfFragment;

/**
 * A newer version offered: the me page's version row shows its badge.
 */
public class UpgradeNewAppVersionListener implements IUpgradeEvent.IUpgradeNewAppVersionEvent {

    private final MySelfFragment fragment;

    public UpgradeNewAppVersionListener(MySelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewAppVersion(UpgradeInfo info) {
        MySelfFragment.refreshVersionView(fragment);
    }
}

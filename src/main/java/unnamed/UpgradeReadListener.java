package unnamed;

import com.rennonix.ga.service.util.IUpgradeEvent;
import com.rennonix.ga.client.user.info.MySelfFragment;

/**
 * The offer of the newer version was seen: the version row shows the version again.
 */
public class UpgradeReadListener implements IUpgradeEvent.IUpgradeNewAppVersionReadEvent {

    private final MySelfFragment fragment;

    public UpgradeReadListener(MySelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewAppVersionRead() {
        MySelfFragment.refreshVersionView(fragment);
    }
}

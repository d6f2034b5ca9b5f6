package unnamed;

import com.rennonix.ga.client.happycity.HappyCityFragment;

/**
 * The answer to upgrading the happy city plugin (download, then load): the page shows the new status.
 */
public class PluginUpgradeCallback extends ShareCallback {

    private final HappyCityFragment fragment;

    public PluginUpgradeCallback(Object owner, HappyCityFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        fragment.updateDisplayStatus();
    }
}

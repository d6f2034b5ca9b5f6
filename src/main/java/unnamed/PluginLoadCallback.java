package unnamed;

import com.rennonix.ga.client.happycity.HappyCityFragment;

/**
 * The answer to loading the happy city plugin: the page shows the new status.
 */
public class PluginLoadCallback extends ShareCallback {

    private final HappyCityFragment fragment;

    public PluginLoadCallback(Object owner, HappyCityFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        fragment.updateDisplayStatus();
    }
}

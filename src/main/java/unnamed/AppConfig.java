package unnamed;

import com.rennonix.ga.base.util.ResourceHelper;

/**
 * The app's own settings on this device: whether this is the first run after installing.
 */
public class AppConfig {

    private static final String PREFS = "app_config";
    private static final String KEY_GUIDE_DONE = "first_run_done";

    /** True until the first-run guide has been passed once. */
    public boolean isFirstInstall() {
        return !ResourceHelper.getPreferencesProxy(PREFS).getBoolean(KEY_GUIDE_DONE);
    }

    /** The first-run guide was passed: later starts are not first installs. */
    public void setFirstRunDone() {
        ResourceHelper.getPreferencesProxy(PREFS).putBoolean(KEY_GUIDE_DONE, true);
    }
}

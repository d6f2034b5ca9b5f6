package unnamed;

import com.rennonix.ga.base.util.ResourceHelper;

/**
 * The message page's adverts: whether the user folded them away (kept across runs).
 */
public class AdvertService {

    private static final String PREFS = "message_advert";

    /** The user folded the adverts away (the float menu was toggled). */
    public void saveAdvertFold() {
        ResourceHelper.getPreferencesProxy(PREFS).putBoolean("folded", true);
    }

    public boolean isAdvertFolded() {
        return ResourceHelper.getPreferencesProxy(PREFS).getBoolean("folded", false);
    }
}

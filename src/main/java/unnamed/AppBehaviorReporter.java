package unnamed;

import com.rennonix.ga.base.util.Log;

/**
 * Reports app behaviours (such as each launch) to the statistics.
 */
public class AppBehaviorReporter {

    private static final String TAG = "AppBehaviorReporter";

    public void reportAppBehavior(AppBehaviorType type, String extra) {
        Log.i(TAG, "report %s %s", type, extra);
        EventTracker.report("app_behavior", type.name(), extra);
    }

    private boolean welfareSeen;

    /** The game tab's welfare red dot shows until the user opened the welfare page in this run. */
    public boolean getWelfareRedPoint() {
        return !welfareSeen;
    }

    public void markWelfareSeen() {
        welfareSeen = true;
    }

    /** The TT mall entry's titles, as the server configures them. */
    public String getTTMallTitle() {
        return ServiceLocator.getMutualBizManager().getTTMallTitle();
    }

    public String getTTMallSubTitle() {
        return ServiceLocator.getMutualBizManager().getTTMallSubTitle();
    }
}

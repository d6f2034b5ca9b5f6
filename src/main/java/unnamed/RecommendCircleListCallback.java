/*
 * Passes the first data item of a successful answer, the circle list, to
 * RecommendCircleHelper.showRecommendCircles for this activity. A nonzero code is dropped without
 * any message.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import java.util.List;

/**
 * The answer with the recommended circles: the helper offers them on the activity.
 */
public class RecommendCircleListCallback extends ShareCallback {

    private final RecommendCircleHelper helper;
    private final FragmentActivity activity;

    public RecommendCircleListCallback(RecommendCircleHelper helper, FragmentActivity activity, Object owner) {
        super(owner);
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        // The helper itself skips a null or empty list, a finishing activity and an already open
        // dialog, so only the code is checked here.
        if (code == 0) {
            helper.showRecommendCircles(activity, (List) data[0]);
        }
    }
}

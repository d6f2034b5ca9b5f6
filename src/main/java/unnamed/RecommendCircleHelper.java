package unnamed;

import android.support.v4.app.FragmentActivity;

import com.rennonix.ga.client.user.gamecircles.RecommendDialogFragment;
import com.rennonix.ga.model.gamecircle.CircleInfo;

import java.util.List;

/**
 * Offers recommended circles in the recommend dialog (once: the dialog marks the offer seen when
 * it closes). An empty list offers nothing.
 */
public class RecommendCircleHelper {

    public static final String TAG = "RecommendDialogFragment";

    public void showRecommendCircles(FragmentActivity activity, List<CircleInfo> circles) {
        if (circles == null || circles.isEmpty() || activity.isFinishing()
                || activity.getSupportFragmentManager().findFragmentByTag(TAG) != null) {
            return;
        }
        RecommendDialogFragment dialog = RecommendDialogFragment.newInstance();
        dialog.recommendCircles.addAll(circles);
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }
}

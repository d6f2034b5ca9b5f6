package unnamed;

import com.rennonix.ga.client.guild.giftpackage.GiftPackageApplyHallActivity;

import java.util.List;

/** The apply hall's games from the server: the list and its count; none (or a failure) shows the empty state. */
public class HallDataCallback extends PageDataCallback {

    @SuppressWarnings("unchecked")
    public HallDataCallback(Object owner, GiftPackageApplyHallActivity activity) {
        super(owner, activity, data -> {
            activity.adapter.setData((List<GiftPackageOverview>) data);
            activity.adapter.notifyDataSetChanged();
            if (activity.adapter.getCount() != 0) {
                activity.updateHeadTitle(activity.adapter.getCount());
            } else {
                activity.notGiftApply();
            }
        }, activity::notGiftApply);
    }
}

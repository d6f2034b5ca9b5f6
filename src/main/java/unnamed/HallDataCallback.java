package unnamed;

import com.rennonix.ga.client.guild.giftpackage.GiftPackageApplyHallActivity;

import java.util.List;

/** The apply hall's games from the server: the list and its count; none (or a failure) shows the empty state. */
public class HallDataCallback extends ShareCallback {

    private final GiftPackageApplyHallActivity activity;

    public HallDataCallback(Object owner, GiftPackageApplyHallActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastHelper.show(activity, message);
        } else {
            activity.adapter.setData((List<GiftPackageOverview>) data[0]);
            activity.adapter.notifyDataSetChanged();
            if (activity.adapter.getCount() != 0) {
                activity.updateHeadTitle(activity.adapter.getCount());
            }
        }
        activity.notGiftApply();
    }
}

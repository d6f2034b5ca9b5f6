package unnamed;

import com.rennonix.ga.client.guild.giftpackage.GiftPackageDetailActivity;
import com.rennonix.ga.model.giftpkg.GiftPackageDetail;

/** A package's detail from the server: the page shows it; a failure shows the message and, with nothing kept, the empty state. */
public class DetailCallback extends ShareCallback {

    private final GiftPackageDetailActivity activity;

    public DetailCallback(Object owner, GiftPackageDetailActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastHelper.show(activity, message);
            activity.viewNoDataVisible();
            return;
        }
        activity.detail = (GiftPackageDetail) data[0];
        activity.updateViews();
    }
}

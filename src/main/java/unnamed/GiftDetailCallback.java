package unnamed;

import com.rennonix.ga.client.guild.giftpackage.GiftDetailActivity;
import com.rennonix.ga.model.giftpkg.GiftPackageDetail;

/**
 * A package's detail for GiftDetailActivity: the page shows it; a failure shows the server's
 * message, and the page's empty state when it has no detail yet.
 */
public class GiftDetailCallback extends ShareCallback {

    private final GiftDetailActivity activity;

    public GiftDetailCallback(Object owner, GiftDetailActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code == 0) {
            activity.detail = (GiftPackageDetail) data[0];
        } else {
            ToastHelper.show(activity, message);
        }
        activity.NoDataVisible();
    }
}

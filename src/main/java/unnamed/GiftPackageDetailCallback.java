package unnamed;

import com.rennonix.ga.client.guild.giftpackage.GiftPackageRecordDetailActivity;
import com.rennonix.ga.model.giftpkg.GuildGiftPackageApplyDetail;

/** An application's record from the server: the page shows it; a failure shows the message and, with nothing kept, the error text. */
public class GiftPackageDetailCallback extends ShareCallback {

    private final GiftPackageRecordDetailActivity activity;

    public GiftPackageDetailCallback(Object owner, GiftPackageRecordDetailActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastHelper.show(activity, message);
            activity.noDataVisible();
            return;
        }
        activity.applyDetail = (GuildGiftPackageApplyDetail) data[0];
        activity.updateViews();
    }
}

package unnamed;

import com.rennonix.ga.client.guild.giftpackage.GiftPackageRecordDetailActivity;
import com.rennonix.ga.model.giftpkg.GuildGiftPackageApplyDetail;

/** An application's record from the server: the page shows it; a failure shows the message and, with nothing kept, the error text. */
public class GiftPackageDetailCallback extends PageDataCallback {

    public GiftPackageDetailCallback(Object owner, GiftPackageRecordDetailActivity activity) {
        super(owner, activity, data -> {
            activity.applyDetail = (GuildGiftPackageApplyDetail) data;
            activity.updateViews();
        }, activity::noDataVisible);
    }
}

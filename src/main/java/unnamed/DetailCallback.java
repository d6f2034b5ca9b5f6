package unnamed;

import com.rennonix.ga.client.guild.giftpackage.GiftPackageDetailActivity;
import com.rennonix.ga.model.giftpkg.GiftPackageDetail;

/** A package's detail from the server: the page shows it; a failure shows the message and, with nothing kept, the empty state. */
public class DetailCallback extends PageDataCallback {

    public DetailCallback(Object owner, GiftPackageDetailActivity activity) {
        super(owner, activity, data -> {
            activity.detail = (GiftPackageDetail) data;
            activity.updateViews();
        }, activity::viewNoDataVisible);
    }
}

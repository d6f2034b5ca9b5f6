package unnamed;

import com.rennonix.ga.client.guild.giftpackage.RedGiftPackageDetailActivity;
import com.rennonix.ga.model.giftpkg.RedGiftPackageDetail;

/**
 * A red gift package's detail from the server: the page takes it and shows the part for its status;
 * a failure shows the server's message.
 */
public class DetailRequestCallback extends ShareCallback {

    private final RedGiftPackageDetailActivity activity;

    public DetailRequestCallback(Object owner, RedGiftPackageDetailActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastHelper.show(activity, message);
            return;
        }
        activity.detail = (RedGiftPackageDetail) data[0];
        activity.initActions();
        activity.updateViews();
    }
}

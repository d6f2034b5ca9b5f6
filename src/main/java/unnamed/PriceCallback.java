package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.giftpackage.GiftDetailActivity;

/**
 * GiftDetailActivity's package price: a paid one is fetched with red diamonds, a free one is drawn;
 * a failure gives the button back with the server's message.
 */
public class PriceCallback extends ShareCallback {

    private final GiftDetailActivity activity;

    public PriceCallback(Object owner, GiftDetailActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            activity.actionPause.setVisibility(View.GONE);
            activity.clickable = true;
            activity.actionButton.setText(R.string.guild_gift_fetch);
            ToastHelper.show(activity, message);
            return;
        }
        int redDiamonds = (Integer) data[0];
        if (redDiamonds > 0) {
            activity.actionPause.setVisibility(View.GONE);
            activity.fetchGiftPackageWithRedDiamonds(activity.detail.giftPackageId, redDiamonds);
        } else {
            ServiceLocator.get(GiftPackageService.class).drawGiftPackage(activity.detail.giftPackageId,
                    new DrawGiftCallback(activity, activity));
        }
    }
}

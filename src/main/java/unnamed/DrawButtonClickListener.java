package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.giftpackage.RedGiftPackageDetailActivity;

/** The red gift page's button: who fetched what of the package. */
public class DrawButtonClickListener implements View.OnClickListener {

    private final RedGiftPackageDetailActivity activity;

    public DrawButtonClickListener(RedGiftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.openRedGiftPackageFetchDetail(activity, activity.giftId, activity.redPackageId);
    }
}

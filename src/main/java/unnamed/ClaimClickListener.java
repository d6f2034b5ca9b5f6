package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.giftpackage.RedGiftPackageDetailActivity;
import com.rennonix.ga.client.guild.giftpackage.RedGiftPackageFragment;
import com.rennonix.ga.model.giftpkg.RedGiftPackageDetail;

/**
 * The claim button: draws one share of the red gift package; the page then shows the serial drawn
 * and that the user has drawn it.
 * A refusal (an empty package, one already drawn) shows the server's message and the page is read
 * again.
 */
public class ClaimClickListener implements View.OnClickListener {

    private final RedGiftPackageFragment fragment;

    public ClaimClickListener(RedGiftPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        final RedGiftPackageDetailActivity activity = (RedGiftPackageDetailActivity) fragment.getActivity();
        v.setEnabled(false);
        ServiceLocator.getRedGiftPackageManager().drawRedGiftPackage(activity.giftId, activity.redPackageId,
                new ShareCallback(fragment) {
                    @Override
                    public void onResult(int code, String message, Object... data) {
                        v.setEnabled(true);
                        if (code != 0) {
                            ToastHelper.show(activity, message);
                            ServiceLocator.getRedGiftPackageManager().requestRedGiftPackageDetail(activity.giftId,
                                    activity.redPackageId, new DetailRequestCallback(activity, activity));
                            return;
                        }
                        activity.detail = (RedGiftPackageDetail) data[0];
                        activity.initActions();
                        activity.updateViews();
                        activity.updateGiftDescFirstFetch();
                    }
                });
    }
}

package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.giftpackage.GiftPackageDetailActivity;
import com.rennonix.ga.model.giftpkg.GuildGiftPackageApplyDetail;

/**
 * The detail's apply button: the guild applies for the package and the button then shows it
 * applying; a refusal shows the server's message.
 */
public class ApplyButtonClickListener implements View.OnClickListener {

    private final GiftPackageDetailActivity activity;

    public ApplyButtonClickListener(GiftPackageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.service.sendGuildGiftPackageApply(activity.giftPackageId, new ShareCallback(activity) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code != 0) {
                    ToastHelper.show(activity, message);
                    return;
                }
                ToastHelper.showToast(activity, R.string.gift_apply_sent);
                activity.updateButton(GuildGiftPackageApplyDetail.GUILD_APPLYING);
            }
        });
    }
}

package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.giftpackage.GameGiftPackageApplyActivity;

/** The guild's application sent: a toast says so, a refusal shows the server's message (the list follows the apply event). */
public class ApplySentCallback extends ShareCallback {

    private final GameGiftPackageApplyActivity activity;

    public ApplySentCallback(Object owner, GameGiftPackageApplyActivity activity, int giftPackageId) {
        super(owner);
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastHelper.show(activity, message);
        } else {
            ToastHelper.showToast(activity, R.string.gift_apply_sent);
        }
    }
}

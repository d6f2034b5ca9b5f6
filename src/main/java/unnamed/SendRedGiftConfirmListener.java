package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.giftpackage.SendGuildRedGiftPackageActivity;
import com.rennonix.ga.client.guild.giftpackage.SendRedGiftDialogFragment;
import com.rennonix.ga.model.giftpkg.GuildDepotGiftPackage;
import com.rennonix.ga.model.giftpkg.RedGiftPackageDetail;

/**
 * The send dialog's confirm: sends a red gift package of the typed count of shares; once sent the
 * dialog closes and the sent package's page opens. An empty or zero count is refused here, the
 * server's refusal is shown as its message.
 */
public class SendRedGiftConfirmListener implements View.OnClickListener {

    private final SendRedGiftDialogFragment fragment;

    public SendRedGiftConfirmListener(SendRedGiftDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final Activity activity = fragment.getActivity();
        String text = SendRedGiftDialogFragment.getAmountInput(fragment).getText().toString().trim();
        final int count = text.isEmpty() ? 0 : Integer.parseInt(text);
        if (count <= 0) {
            ToastHelper.showToast(activity, R.string.send_red_gift_amount_empty);
            return;
        }
        final GuildDepotGiftPackage giftPackage = SendRedGiftDialogFragment.getGiftPackage(fragment);
        v.setEnabled(false);
        ServiceLocator.getRedGiftPackageManager().sendRedGiftPackage(giftPackage.giftPackageId, count, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                v.setEnabled(true);
                if (code != 0) {
                    ToastHelper.show(activity, message);
                    return;
                }
                RedGiftPackageDetail detail = (RedGiftPackageDetail) data[0];
                giftPackage.leftCount -= count;
                fragment.dismissAllowingStateLoss();
                activity.startActivity(new Intent(activity, SendGuildRedGiftPackageActivity.class)
                        .putExtra("com.rennonix.ga.extra.giftPackage", giftPackage)
                        .putExtra("gift_num", String.valueOf(count))
                        .putExtra("gift_icon", giftPackage.iconUrl)
                        .putExtra("gift_id", detail.giftPackageId)
                        .putExtra("red_package_id", detail.redPackageId));
            }
        });
    }
}

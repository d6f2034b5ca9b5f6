package unnamed;

import android.content.Context;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.giftpackage.FindGiftFragment;
import com.rennonix.ga.client.guild.giftpackage.GiftDetailActivity;
import com.rennonix.ga.client.guild.giftpackage.NewGiftFragment;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;

/**
 * A lotted serial: a toast shows it and the server is told it was taken; a failure shows the
 * server's message. On the package's detail page the serial shows to be copied (copying reports it)
 * and the lot count goes up.
 */
public class LotGiftCallback extends GiftActionCallback {

    public LotGiftCallback(Object owner, NewGiftFragment fragment, GuildGiftViewHolder holder, GuildGiftPackage giftPackage) {
        super(owner, fragment, holder, giftPackage);
    }

    /** A row of FindGiftFragment's packages. */
    public LotGiftCallback(Object owner, FindGiftFragment fragment, GuildGiftViewHolder holder, GuildGiftPackage giftPackage) {
        super(owner, fragment, holder, giftPackage);
    }

    /** The detail page's button. */
    public LotGiftCallback(Object owner, GiftDetailActivity activity) {
        super(owner, activity);
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (detailPage != null) {
            onDetailPage(detailPage, code, message, data);
            return;
        }
        Context context = holder.progressView.getContext();
        holder.progressView.setVisibility(View.GONE);
        if (code != 0) {
            refreshList();
            ToastHelper.show(context, message);
            return;
        }
        String serial = (String) data[0];
        ToastHelper.show(context, context.getString(R.string.guild_gift_lot_serial, serial));
        ServiceLocator.get(GiftPackageService.class).reportLottedGiftSerial(giftPackage.giftPackageId, serial, null);
    }

    private static void onDetailPage(GiftDetailActivity a, int code, String message, Object... data) {
        a.actionPause.setVisibility(View.GONE);
        a.clickable = true;
        a.actionButton.setText(R.string.guild_lot_gift);
        if (code != 0) {
            ToastHelper.show(a, message);
            return;
        }
        a.serialCode = (String) data[0];
        a.serialText.setText(a.serialCode);
        a.serialLayout.setVisibility(View.VISIBLE);
        a.serialLayout.startAnimation(a.fadeInAnimation);
        a.detail.recycleCount++;
        a.remainText.setText("" + a.detail.recycleCount);
    }
}

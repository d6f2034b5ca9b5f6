/*
 * Handles the server's answer to drawing a gift serial, either for a row of a gift list or for the
 * package detail page. With a detail page set, only that page is updated. Otherwise the row's
 * progress view is hidden and the list redraws, and on success the drawn serial is stored on the
 * row's package first.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.giftpackage.FindGiftFragment;
import com.rennonix.ga.client.guild.giftpackage.GiftDetailActivity;
import com.rennonix.ga.client.guild.giftpackage.NewGiftFragment;
import com.rennonix.ga.model.giftpkg.GiftPackage;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;

/**
 * A drawn serial: the row shows it; a failure shows the server's message. On the package's detail
 * page the serial shows under the button, which says the package is fetched.
 */
public class DrawGiftCallback extends GiftActionCallback {

    public DrawGiftCallback(Object owner, NewGiftFragment fragment, GuildGiftViewHolder holder, GuildGiftPackage giftPackage) {
        super(owner, fragment, holder, giftPackage);
    }

    /** A row of FindGiftFragment's packages. */
    public DrawGiftCallback(Object owner, FindGiftFragment fragment, GuildGiftViewHolder holder, GuildGiftPackage giftPackage) {
        super(owner, fragment, holder, giftPackage);
    }

    /** The detail page's button. */
    public DrawGiftCallback(Object owner, GiftDetailActivity activity) {
        super(owner, activity);
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        // A non-null detailPage selects the detail page path, and the row fields are not read
        // then.
        if (detailPage != null) {
            onDetailPage(detailPage, code, message, data);
            return;
        }
        // Hidden before the branch, so both success and failure stop the row's progress view.
        holder.progressView.setVisibility(View.GONE);
        if (code != 0) {
            refreshList();
            ToastHelper.show(holder.progressView.getContext(), message);
            return;
        }
        // On success data[1] carries the drawn serial as a String; it is stored before refreshList
        // so the redrawn row can show it.
        giftPackage.mySerialCode = (String) data[1];
        refreshList();
    }

    private static void onDetailPage(GiftDetailActivity a, int code, String message, Object... data) {
        a.actionPause.setVisibility(View.GONE);
        // Reset before the branch, so the page takes taps again after either outcome; on failure
        // the button text goes back to the fetch label.
        a.clickable = true;
        if (code != 0) {
            a.actionButton.setText(R.string.guild_gift_fetch);
            ToastHelper.show(a, message);
            return;
        }
        // Here data[0] is the updated package; its serial and remaining count are copied into the
        // page's detail, so the held detail matches what the page shows.
        GuildGiftPackage p = (GuildGiftPackage) data[0];
        a.detail.myStatus = GiftPackage.USER_FETCHED;
        a.detail.mySerialCode = p.mySerialCode;
        a.detail.remainNumber = p.remainNumber;
        a.serialCode = p.mySerialCode;
        a.serialText.setText(p.mySerialCode);
        a.serialLayout.setVisibility(View.VISIBLE);
        a.serialLayout.startAnimation(a.fadeInAnimation);
        a.remainText.setText("" + p.remainNumber);
        a.actionButton.setText(R.string.gift_detail_fetched);
        a.actionButton.setBackgroundResource(R.drawable.gift_apply_button_disabled);
        a.actionButton.setEnabled(false);
        a.actionButton.setTextColor(a.getResources().getColor(R.color.gift_apply_button_disabled_text));
        a.tipLabelText.setText(R.string.gift_detail_fetched_tip_label);
        a.tipValueText.setText(R.string.gift_detail_fetched_tip);
    }
}

/*
 * Handles the answer to a package's price request for one row. On failure it hides the row's
 * progress and shows the server's message. A price above zero hands the row to the page's paid
 * fetch, and zero or less draws the package through GiftPackageService with a draw callback for
 * that page. Which page is served is chosen by findGift being set, not by which constructor ran.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.giftpackage.FindGiftFragment;
import com.rennonix.ga.client.guild.giftpackage.NewGiftFragment;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;

/**
 * A package's price: a paid one is fetched with red diamonds, a free one is drawn (on
 * NewGiftFragment's and FindGiftFragment's rows).
 */
public class GiftPriceCallback extends GiftActionCallback {

    private final View itemView;
    private final int position;

    public GiftPriceCallback(Object owner, NewGiftFragment fragment, GuildGiftViewHolder holder,
            GuildGiftPackage giftPackage, View itemView, int position) {
        super(owner, fragment, holder, giftPackage);
        this.itemView = itemView;
        this.position = position;
    }

    /** A row of FindGiftFragment's packages, of the game gameId. */
    public GiftPriceCallback(Object owner, FindGiftFragment fragment, GiftViewHolder holder,
            GuildGiftPackage giftPackage, View itemView, int gameId) {
        super(owner, fragment, holder, giftPackage);
        this.itemView = itemView;
        // On this path the field named position holds the game id, which onFindGift passes on
        // where the other path passes the row position.
        this.position = gameId;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (findGift != null) {
            onFindGift(code, message, data);
            return;
        }
        if (code != 0) {
            holder.progressView.setVisibility(View.GONE);
            ToastHelper.show(fragment.getActivity(), message);
            return;
        }
        // data[0] is the Integer the price request gives back: 30 means a paid fetch of 30, 0
        // means a free draw. The progress view is only hidden here on the paid path; on the draw
        // path it stays as is.
        int redDiamonds = (Integer) data[0];
        if (redDiamonds > 0) {
            holder.progressView.setVisibility(View.GONE);
            // The two pages' paid fetch take their arguments in different orders: this one wants
            // the price before the position, the FindGiftFragment one the game id before the
            // price.
            fragment.fetchGiftPackageWithRedDiamonds(giftPackage, itemView, redDiamonds, position);
        } else {
            ServiceLocator.get(GiftPackageService.class).drawGiftPackage(giftPackage.giftPackageId,
                    new DrawGiftCallback(fragment, fragment, holder, giftPackage));
        }
    }

    private void onFindGift(int code, String message, Object... data) {
        if (code != 0) {
            holder.progressView.setVisibility(View.GONE);
            // The FindGiftFragment path also calls asignView on the page before showing the
            // message.
            findGift.asignView();
            ToastHelper.show(findGift.getActivity(), message);
            return;
        }
        int redDiamonds = (Integer) data[0];
        if (redDiamonds > 0) {
            holder.progressView.setVisibility(View.GONE);
            findGift.fetchGiftPackageWithRedDiamonds(giftPackage, itemView, position, redDiamonds);
        } else {
            ServiceLocator.get(GiftPackageService.class).drawGiftPackage(giftPackage.giftPackageId,
                    new GiftCodeDrawCallback(findGift, findGift, (GiftViewHolder) holder, giftPackage));
        }
    }
}

package unnamed;

import com.rennonix.ga.client.guild.giftpackage.FindGiftFragment;
import com.rennonix.ga.client.guild.giftpackage.GiftDetailActivity;
import com.rennonix.ga.client.guild.giftpackage.NewGiftFragment;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;

/**
 * A gift package request (drawing, lotting) from a row of NewGiftFragment or FindGiftFragment, or
 * from the package's detail page: the host that it answers to and the row's list it shows again.
 */
public abstract class GiftActionCallback extends ShareCallback {

    protected final NewGiftFragment fragment;
    protected final GuildGiftViewHolder holder;
    protected final GuildGiftPackage giftPackage;
    protected final FindGiftFragment findGift;
    protected final GiftDetailActivity detailPage;

    private GiftActionCallback(Object owner, NewGiftFragment fragment, FindGiftFragment findGift,
            GiftDetailActivity detailPage, GuildGiftViewHolder holder, GuildGiftPackage giftPackage) {
        super(owner);
        this.fragment = fragment;
        this.findGift = findGift;
        this.detailPage = detailPage;
        this.holder = holder;
        this.giftPackage = giftPackage;
    }

    protected GiftActionCallback(Object owner, NewGiftFragment fragment, GuildGiftViewHolder holder, GuildGiftPackage giftPackage) {
        this(owner, fragment, null, null, holder, giftPackage);
    }

    /** A row of FindGiftFragment's packages. */
    protected GiftActionCallback(Object owner, FindGiftFragment fragment, GuildGiftViewHolder holder, GuildGiftPackage giftPackage) {
        this(owner, null, fragment, null, holder, giftPackage);
    }

    /** The detail page's button. */
    protected GiftActionCallback(Object owner, GiftDetailActivity activity) {
        this(owner, null, null, activity, null, null);
    }

    /** Shows the row's list again. */
    protected void refreshList() {
        if (findGift != null) {
            findGift.asignView();
        } else {
            fragment.loadData();
        }
    }
}

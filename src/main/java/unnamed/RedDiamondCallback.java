package unnamed;

import com.rennonix.ga.client.guild.giftpackage.FindGiftFragment;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;

/** A serial paid with red diamonds on a row of FindGiftFragment: handled as a drawn one. */
public class RedDiamondCallback extends GiftCodeDrawCallback {

    public RedDiamondCallback(Object owner, FindGiftFragment fragment, GuildGiftPackage giftPackage, GiftViewHolder holder) {
        super(owner, fragment, holder, giftPackage);
    }
}

package unnamed;

import com.rennonix.ga.client.guild.giftpackage.FindGiftFragment;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;

/** A serial lotted on a row of FindGiftFragment: LotGiftCallback's row branch. */
public class GiftLotCallback extends LotGiftCallback {

    public GiftLotCallback(Object owner, FindGiftFragment fragment, GiftViewHolder holder, GuildGiftPackage giftPackage) {
        super(owner, fragment, holder, giftPackage);
    }
}

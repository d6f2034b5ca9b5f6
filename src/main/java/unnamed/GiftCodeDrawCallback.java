package unnamed;

import com.rennonix.ga.client.guild.giftpackage.FindGiftFragment;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;

/** A serial drawn on a row of FindGiftFragment: DrawGiftCallback's row branch. */
public class GiftCodeDrawCallback extends DrawGiftCallback {

    public GiftCodeDrawCallback(Object owner, FindGiftFragment fragment, GiftViewHolder holder, GuildGiftPackage giftPackage) {
        super(owner, fragment, holder, giftPackage);
    }
}

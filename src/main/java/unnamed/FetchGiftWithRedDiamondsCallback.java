package unnamed;

import com.rennonix.ga.client.guild.giftpackage.NewGiftFragment;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;

/**
 * A serial paid with red diamonds: the row shows it; a failure shows the server's message.
 * (Handled as DrawGiftCallback handles a drawn serial.)
 */
public class FetchGiftWithRedDiamondsCallback extends DrawGiftCallback {

    public FetchGiftWithRedDiamondsCallback(Object owner, NewGiftFragment fragment, GuildGiftPackage giftPackage, GuildGiftViewHolder holder) {
        super(owner, fragment, holder, giftPackage);
    }
}

package unnamed;

import com.rennonix.ga.client.guild.giftpackage.GiftDetailActivity;

/** A serial paid with red diamonds on GiftDetailActivity: handled as a drawn one. */
public class RedDiamondsCallback extends DrawGiftCallback {

    public RedDiamondsCallback(Object owner, GiftDetailActivity activity) {
        super(owner, activity);
    }
}

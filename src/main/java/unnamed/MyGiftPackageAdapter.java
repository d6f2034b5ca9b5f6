package unnamed;

import android.content.Context;

import com.rennonix.ga.model.giftpkg.BaseGift;

/**
 * The user's gifts: each one's name and its serial code (or voucher).
 */
public class MyGiftPackageAdapter extends GiftRowAdapter<BaseGift> {

    public MyGiftPackageAdapter(Context context) {
        super(context);
    }

    @Override
    protected String name(BaseGift gift) {
        return gift.getGiftName();
    }

    @Override
    protected String line(BaseGift gift) {
        return gift.getSerialCode();
    }
}

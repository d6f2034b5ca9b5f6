package unnamed;

import com.rennonix.ga.client.guild.giftpackage.MyGiftPackageFragment;

import java.util.List;

/**
 * The user's first vouchers from the server, handled as GiftSerialsCallback handles the serials.
 */
public class FirstVoucherCallback extends GiftSerialsCallback {

    public FirstVoucherCallback(Object owner, MyGiftPackageFragment fragment) {
        super(owner, fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected List store(MyGiftPackageFragment fragment, List data) {
        return MyGiftPackageFragment.setFirstVouchers(fragment, data);
    }
}

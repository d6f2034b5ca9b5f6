/*
 * On a successful profile fetch, writes the fetch page's title from the sender's nickname and the
 * package's left and total counts.
 */
package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.giftpackage.RedGiftPackageFetchDetailFragment;
import com.rennonix.ga.model.giftpkg.RedGiftPackageDetail;

/** The sender's profile on the fetch page: its title names him. */
public class AccountInfoCallback extends ShareCallback {

    private final RedGiftPackageFetchDetailFragment fragment;

    public AccountInfoCallback(RedGiftPackageFetchDetailFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        // A failed fetch leaves the title as it was.
        if (code != 0) {
            return;
        }
        // The package is read from the manager by the gift and red package ids in the fragment's
        // arguments.
        RedGiftPackageDetail detail = ServiceLocator.getRedGiftPackageManager().getRedGiftPackageDetail(
                fragment.getArguments().getInt("gift_id"), fragment.getArguments().getInt("red_package_id"));
        // data[0] must be the fetched ContactDetail; the string is filled with the nickname, the
        // left count and the total count, in that order.
        RedGiftPackageFetchDetailFragment.titleTextOf(fragment).setText(fragment.getString(R.string.red_gift_sender_left,
                ((ContactDetail) data[0]).nickname, detail.leftNumber, detail.totalNumber));
    }
}

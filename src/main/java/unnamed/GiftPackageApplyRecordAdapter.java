/*
 * Fills each application row with the package's name and a status text chosen from the
 * application's status code.
 */
package unnamed;

import android.content.Context;

import com.rennonix.ga.R;
import com.rennonix.ga.model.giftpkg.GuildGiftPackageApplyDetail;

/** The guild's applications: each package's name and its status (3 applying, 4 refused, 5 accepted). */
public class GiftPackageApplyRecordAdapter extends GiftRowAdapter<GuildGiftPackageApplyDetail> {

    public GiftPackageApplyRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected String name(GuildGiftPackageApplyDetail apply) {
        return apply.name;
    }

    @Override
    protected String line(GuildGiftPackageApplyDetail apply) {
        int status = apply.applyStatus;
        // Codes 3, 4 and 5 each pick their own string. Any other code, such as 0 or 8, falls back
        // to gift_apply_status_8.
        return context.getString(status == 3 ? R.string.gift_failed
                : status == 4 ? R.string.gift_gifted : status == 5 ? R.string.gift_band : R.string.gift_apply_status_8);
    }
}

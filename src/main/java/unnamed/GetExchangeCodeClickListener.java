/*
 * On a tap, opens the fetch details of the sent red gift package. The package is named by its
 * depot package id and the red package id the activity was started with.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.giftpackage.SendGuildRedGiftPackageActivity;
import com.rennonix.ga.model.giftpkg.GuildDepotGiftPackage;

/** The sent red gift package's button: opens who fetched what of it. */
public class GetExchangeCodeClickListener implements View.OnClickListener {

    private final SendGuildRedGiftPackageActivity activity;
    private final GuildDepotGiftPackage giftPackage;

    public GetExchangeCodeClickListener(SendGuildRedGiftPackageActivity activity, GuildDepotGiftPackage giftPackage) {
        this.activity = activity;
        this.giftPackage = giftPackage;
    }

    @Override
    public void onClick(View v) {
        // The red package id comes from the activity's launch intent, and 0 is passed when that
        // extra is absent.
        IntentRouter.openRedGiftPackageFetchDetail(activity, giftPackage.giftPackageId,
                activity.getIntent().getIntExtra("red_package_id", 0));
    }
}

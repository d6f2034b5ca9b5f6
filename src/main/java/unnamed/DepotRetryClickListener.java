/*
 * Each tap sends a new depot request, with the activity given as both of the callback's arguments,
 * so repeated taps send repeated requests.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.giftpackage.GuildGiftPackageDepotActivity;

/** The depot's reload button: asks the server for the depot again. */
public class DepotRetryClickListener implements View.OnClickListener {

    private final GuildGiftPackageDepotActivity activity;

    public DepotRetryClickListener(GuildGiftPackageDepotActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ServiceLocator.get(GiftPackageManager.class).requestGuildDepotGiftPackageList(new GuildDepotRequestCallback(activity, activity));
    }
}

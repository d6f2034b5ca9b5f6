/*
 * Turns a tap on one of the guild's gift rows into starting a screen, named by class under the
 * giftpackage package, from the fragment's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.rights.manage.GuildGiftManageOverFragment;

/** The gift section's rows: managing packages opens the apply hall, sending them the guild's depot. */
public class GiftPermissionClickListener implements View.OnClickListener {

    private final GuildGiftManageOverFragment fragment;

    public GiftPermissionClickListener(GuildGiftManageOverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only the send row's id picks the depot; any other clicked view, the manage row included,
        // opens the apply hall.
        String screen = v.getId() == R.id.guild_manage_gift_send_item
                ? "GuildGiftPackageDepotActivity" : "GiftPackageApplyHallActivity";
        fragment.startActivity(new Intent().setClassName(fragment.getActivity(),
                "com.rennonix.ga.client.guild.giftpackage." + screen));
    }
}

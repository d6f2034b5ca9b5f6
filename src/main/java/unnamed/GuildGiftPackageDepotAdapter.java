/*
 * Shows the guild depot's packages from the base adapter's items and sets up two buttons on each
 * row. The take button asks the gift package manager to move one serial out of the depot and, on
 * success, reads the depot list again through GuildDepotRequestCallback. The send button opens the
 * red gift dialog for that package. Both buttons are disabled once leftCount is zero or less.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.giftpackage.GuildGiftPackageDepotActivity;
import com.rennonix.ga.client.guild.giftpackage.SendRedGiftDialogFragment;
import com.rennonix.ga.model.giftpkg.GuildDepotGiftPackage;

import java.util.List;

/**
 * The guild depot's packages: each one's icon, name and count left; one button puts a serial of it
 * into the guild's packages for the members to fetch, the other sends a red gift package of it
 * (SendRedGiftDialogFragment).
 */
public class GuildGiftPackageDepotAdapter extends ListRowsAdapter<GuildDepotGiftPackage> {

    private final GuildGiftPackageDepotActivity activity;

    /**
     * The byte argument is not used.
     */
    public GuildGiftPackageDepotAdapter(GuildGiftPackageDepotActivity activity, byte unused) {
        this.activity = activity;
    }

    public void setData(List<GuildDepotGiftPackage> data) {
        // replace belongs to the base adapter; the list is swapped in whole.
        replace(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_guild_depot_gift, parent, false);
        }
        final GuildDepotGiftPackage giftPackage = items.get(position);
        ServiceLocator.get(GameIconLoader.class).loadGameIcon(activity, giftPackage.iconUrl,
                (ImageView) convertView.findViewById(R.id.gift_pkg_icon));
        ((TextView) convertView.findViewById(R.id.tv_gift_pkg_name)).setText(giftPackage.name);
        ((TextView) convertView.findViewById(R.id.tv_gift_pkg_number)).setText(
                activity.getString(R.string.guild_depot_left, giftPackage.leftCount, giftPackage.totalCount));
        View take = convertView.findViewById(R.id.depot_take_button);
        // Set on every bind, since a reused row keeps whatever visibility its view last had.
        take.setVisibility(View.VISIBLE);
        // Nothing left disables taking, e.g. 0 of 10 left.
        take.setEnabled(giftPackage.leftCount > 0);
        // The count 1 takes a single serial per tap.
        take.setOnClickListener(v -> ServiceLocator.get(GiftPackageManager.class).takeFromDepot(giftPackage.giftPackageId, 1,
                new ShareCallback(activity) {
                    @Override
                    public void onResult(int code, String message, Object... data) {
                        // A nonzero code is a failure: the server's message is shown and the list
                        // is not read again.
                        if (code != 0) {
                            ToastHelper.show(activity, message);
                            return;
                        }
                        ToastHelper.showToast(activity, R.string.guild_depot_taken);
                        // Success reads the depot list again instead of lowering leftCount
                        // locally, so the row shows the server's count.
                        ServiceLocator.get(GiftPackageManager.class).requestGuildDepotGiftPackageList(
                                new GuildDepotRequestCallback(activity, activity));
                    }
                }));
        View send = convertView.findViewById(R.id.get_exchange_button);
        send.setEnabled(giftPackage.leftCount > 0);
        // Each tap makes a new dialog instance, shown under the tag send_red_gift.
        send.setOnClickListener(v -> SendRedGiftDialogFragment.newInstance(giftPackage)
                .show(activity.getSupportFragmentManager(), "send_red_gift"));
        return convertView;
    }
}

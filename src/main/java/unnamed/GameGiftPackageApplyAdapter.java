/*
 * Binds each GuildGiftPackage row of the apply page. The icon goes through the GameIconLoader
 * service, the name and intro fill text views, and the apply button's label and enabled state come
 * from the package's guildStatus. A tap on the enabled button hands the package to the public
 * listener, which the page sets; without one, the tap does nothing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.giftpackage.GameGiftPackageApplyActivity;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;

import java.util.List;

/**
 * A game's packages: icon, name, intro and the guild's apply status; a package it may apply for
 * (status 8) has an enabled apply button that goes to the listener.
 */
public class GameGiftPackageApplyAdapter extends ListRowsAdapter<GuildGiftPackage> {

    /**
     * Indexed by guildStatus; slot 0 is never read, because status 0 shows no label.
     */
    private static final int[] STATUS_TEXTS = {0, R.string.gift_apply_status_1, R.string.gift_apply_status_2,
            R.string.gift_apply_status_3, R.string.gift_apply_status_4, R.string.gift_apply_status_5,
            R.string.gift_apply_status_6, R.string.gift_apply_status_7, R.string.gift_apply_status_8};

    private final GameGiftPackageApplyActivity activity;
    public OnItemChangeListener listener;

    public GameGiftPackageApplyAdapter(GameGiftPackageApplyActivity activity) {
        this.activity = activity;
    }

    public void setData(List<GuildGiftPackage> data) {
        replace(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_guild_depot_gift, parent, false);
        }
        final GuildGiftPackage giftPackage = items.get(position);
        ServiceLocator.get(GameIconLoader.class).loadGameIcon(activity, giftPackage.iconUrl,
                (ImageView) convertView.findViewById(R.id.gift_pkg_icon));
        ((TextView) convertView.findViewById(R.id.tv_gift_pkg_name)).setText(giftPackage.name);
        ((TextView) convertView.findViewById(R.id.tv_gift_pkg_number)).setText(giftPackage.intro);
        Button apply = (Button) convertView.findViewById(R.id.get_exchange_button);
        int status = giftPackage.guildStatus;
        // Statuses outside 1 to 8 get an empty label instead of an index error; e.g. status 9 or
        // -1 shows nothing.
        apply.setText(status > 0 && status < STATUS_TEXTS.length ? activity.getString(STATUS_TEXTS[status]) : "");
        // Only status 8 enables the button; every other status shows its label on a disabled
        // button.
        apply.setEnabled(status == 8);
        // listener is read at tap time, so a listener set after binding still gets the tap.
        apply.setOnClickListener(v -> {
            if (listener != null) {
                listener.onApply(giftPackage);
            }
        });
        // The row's button takes its own taps; the row itself still opens the detail.
        apply.setFocusable(false);
        return convertView;
    }
}

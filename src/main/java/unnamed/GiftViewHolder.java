package unnamed;

import android.view.View;
import android.widget.TextView;

/** A row of FindGiftFragment's packages: GuildGiftViewHolder's, its status text the row's action. */
public class GiftViewHolder extends GuildGiftViewHolder {

    public final TextView actionText;

    public GiftViewHolder(View itemView) {
        super(itemView);
        actionText = statusText;
    }
}

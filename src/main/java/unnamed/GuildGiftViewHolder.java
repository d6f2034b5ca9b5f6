package unnamed;

import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * One row of the guild's gift list: the name, what is left, the status and its progress.
 */
public class GuildGiftViewHolder {

    public final TextView nameText;
    public final TextView countText;
    public final TextView statusText;
    public final View progressView;

    public GuildGiftViewHolder(View itemView) {
        nameText = (TextView) itemView.findViewById(R.id.guild_gift_name);
        countText = (TextView) itemView.findViewById(R.id.guild_gift_count);
        statusText = (TextView) itemView.findViewById(R.id.guild_gift_status);
        progressView = itemView.findViewById(R.id.guild_gift_progress);
    }
}

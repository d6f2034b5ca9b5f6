/*
 * Fills a list under the tribe page's root with one row per top guild, showing its name and member
 * count and opening that guild's info page on a tap. refresh draws the guild manager's current top
 * list at once, then asks for a new one and redraws when the answer succeeds.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.model.guild.GuildBaseInfo;

import java.util.List;

/**
 * The tribe page's feed: the biggest guilds (name and members); a tap opens a guild's info.
 */
public class FeedHelper {

    private final Context context;
    private final ViewGroup list;

    public FeedHelper(Context context, View root) {
        this.context = context;
        this.list = (ViewGroup) root.findViewById(R.id.tribe_feed_list);
    }

    /**
     * The held list is drawn first so the page shows something while the request runs; a failed
     * request (non-zero code) leaves that drawing in place.
     */
    public void refresh() {
        show(ServiceLocator.getGuildManager().getTopGuildList());
        ServiceLocator.getGuildManager().requestTopGuildList(new ShareCallback(null) {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(int code, String message, Object... data) {
                if (code == 0) {
                    show((List<GuildBaseInfo>) data[0]);
                }
            }
        });
    }

    void show(List<GuildBaseInfo> guilds) {
        // A null list keeps the rows already shown, while an empty list clears them.
        if (guilds == null) {
            return;
        }
        list.removeAllViews();
        for (final GuildBaseInfo guild : guilds) {
            View row = LayoutInflater.from(context).inflate(R.layout.item_tribe_feed, list, false);
            ((TextView) row.findViewById(R.id.tribe_feed_name)).setText(guild.guildName);
            ((TextView) row.findViewById(R.id.tribe_feed_members)).setText(
                    context.getString(R.string.guild_member_count, guild.memberCount));
            row.setOnClickListener(v -> GuildPages.openGuildInfo(context, guild.guildId));
            list.addView(row);
        }
    }
}

/*
 * Lists guild summaries for GuildHandleActivity: setGuilds swaps the rows and notifies, getItemId
 * gives each row its guild id, and getView fills a search-row layout with the join button hidden.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.search.GuildHandleActivity;
import com.rennonix.ga.model.guild.GuildBaseInfo;

import java.util.List;

/**
 * Rows of guilds kept on the device: name, id and members; a tap opens the guild's info.
 */
public class GuildResultAdapter extends ListRowsAdapter<GuildBaseInfo> {

    private final GuildHandleActivity activity;

    public GuildResultAdapter(GuildHandleActivity activity, byte unused) {
        this.activity = activity;
    }

    /**
     * Notifies right after replacing so the list redraws with the new guilds; GuildQueryCallback
     * calls this when the query returns.
     */
    public void setGuilds(List<GuildBaseInfo> list) {
        replace(list);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Using guildId as the row id keeps each guild's id the same across refreshes.
        return getItem(position).guildId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_guild_search, parent, false);
        final GuildBaseInfo guild = getItem(position);
        ((TextView) view.findViewById(R.id.guild_search_name)).setText(guild.guildName);
        ((TextView) view.findViewById(R.id.guild_search_info)).setText(
                activity.getString(R.string.guild_search_info, guild.guildDisplayId, guild.memberCount));
        // These rows only open the guild, so the layout's join button is hidden.
        view.findViewById(R.id.guild_search_join).setVisibility(View.GONE);
        // The lambda captures this row's guild; setting it again on each bind keeps a recycled row
        // from opening the guild it showed before.
        view.setOnClickListener(v -> GuildPages.openGuildInfo(activity, guild.guildId));
        return view;
    }
}

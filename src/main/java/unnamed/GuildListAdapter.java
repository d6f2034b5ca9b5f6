/*
 * Shows guilds as plain text rows. setData swaps in the whole list and redraws it, and each row is
 * one TextView, reused when possible.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.client.gamecircles.topic.GameGuildListFragment;
import com.rennonix.ga.model.guild.GuildBaseInfo;

import java.util.List;

/**
 * The guilds that play one game: each row shows the guild's name, its id and member count.
 */
public class GuildListAdapter extends ListRowsAdapter<GuildBaseInfo> {

    private final Context context;
    private final String gameName;

    public GuildListAdapter(GameGuildListFragment fragment, Context context, String gameName) {
        this.context = context;
        this.gameName = gameName;
    }

    public void setData(List<GuildBaseInfo> list) {
        replace(list);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).guildId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is kept only when it is a TextView; anything else is replaced by a new
        // one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        GuildBaseInfo guild = getItem(position);
        view.setPadding(24, 24, 24, 24);
        // Example: name "A", display id 5, 12 members and a null game name give "A  ID:5  12人"; a
        // game name adds two spaces and the name.
        view.setText(guild.guildName + "  ID:" + guild.guildDisplayId + "  " + guild.memberCount + "人"
                + (gameName == null ? "" : "  " + gameName));
        return view;
    }
}

/*
 * Keeps its own copy of the applications handed to setData and serves it to a list view, one
 * recycled row per entry. setData replaces the whole copy and asks the view to redraw, and getView
 * fills each row's name and message and a state label picked from a string array by the entry's
 * status.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.model.guild.GuildApplyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the user's guild applications: the guild's name, the verify message and the state.
 */
public class ApplyListAdapter extends BaseAdapter {

    private final Context context;
    private final List<GuildApplyInfo> items = new ArrayList<>();

    public ApplyListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GuildApplyInfo> list) {
        // Clearing first makes setData a full replacement; a null list leaves the rows empty.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public GuildApplyInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a row slot, not an application, and
        // changes when setData reorders the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled as it is; only without one is a new row inflated, with the
        // parent for its layout but not attached to it.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_guild_apply, parent, false);
        GuildApplyInfo info = getItem(position);
        ((TextView) view.findViewById(R.id.guild_apply_name)).setText(info.guildName);
        ((TextView) view.findViewById(R.id.guild_apply_message)).setText(info.message);
        // The status is clamped into the array: with three state labels, status 5 shows the last
        // one and -1 the first.
        String[] states = context.getResources().getStringArray(R.array.guild_apply_states);
        ((TextView) view.findViewById(R.id.guild_apply_state)).setText(states[Math.max(0, Math.min(info.status, states.length - 1))]);
        return view;
    }
}

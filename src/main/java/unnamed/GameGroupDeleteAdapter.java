/*
 * Backs the game group delete page's list. setData replaces the adapter's own list and redraws.
 * getView puts each group's name in its row and sends a tap on the row's delete button to the
 * activity's confirmation for that group. Changes the caller later makes to its list do not show
 * until setData runs again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.group.manager.GuildGameGroupDeleteActivity;
import com.rennonix.ga.model.guild.GuildGroupInfo;

import java.util.ArrayList;
import java.util.List;

/** The guild's game groups on the delete page: each row its name and a delete button that asks first. */
public class GameGroupDeleteAdapter extends BaseAdapter {

    private final GuildGameGroupDeleteActivity activity;
    /**
     * Only setData changes this list. getCount, getItem and getItemId all read it, so a position
     * beyond its size throws.
     */
    private final List<GuildGroupInfo> groups = new ArrayList<>();

    public GameGroupDeleteAdapter(GuildGameGroupDeleteActivity activity, byte unused) {
        this.activity = activity;
    }

    public void setData(List<GuildGroupInfo> data) {
        groups.clear();
        groups.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public GuildGroupInfo getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the group's groupId, not the row's position.
        return getItem(position).groupId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_game_group_delete, parent, false);
        }
        GuildGroupInfo group = getItem(position);
        ((TextView) convertView.findViewById(R.id.game_group_name)).setText(group.name);
        // A recycled row still has the listener of the group it showed before. It is replaced
        // here, so a tap always goes to the group now shown.
        convertView.findViewById(R.id.game_group_delete).setOnClickListener(v -> activity.alertDeleteGuildGameGroup(group));
        return convertView;
    }
}

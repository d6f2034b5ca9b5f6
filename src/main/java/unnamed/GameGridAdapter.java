package unnamed;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.chatting.av.room.GameTabFragment;
import com.rennonix.ga.model.game.AppEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the team voice room's games: the games installed on the device (items), icon and
 * name; taps go to the grid's item listener.
 */
public class GameGridAdapter extends BaseAdapter {

    protected final Fragment fragment;
    public List<AppEntry> items = new ArrayList<>();

    public GameGridAdapter(GameTabFragment fragment, byte kind) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AppEntry getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_voice_game, parent, false);
        AppEntry entry = items.get(position);
        ((TextView) row.findViewById(R.id.tv_game_name)).setText(entry.label);
        ((ImageView) row.findViewById(R.id.iv_game_icon)).setImageDrawable(
                entry.applicationInfo.loadIcon(parent.getContext().getPackageManager()));
        return row;
    }
}

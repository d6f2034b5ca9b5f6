package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.setting.GameFloatFragment;
import com.rennonix.ga.model.game.AppEntry;

import java.util.List;

/**
 * The game list of the voice ball: each row shows the game's label and a start button that
 * launches the game with the voice ball.
 */
public class GameListAdapter extends BaseAdapter {

    private final GameFloatFragment fragment;
    private final LayoutInflater inflater;
    private final List<AppEntry> apps;

    public GameListAdapter(GameFloatFragment fragment, LayoutInflater inflater, List<AppEntry> apps) {
        this.fragment = fragment;
        this.inflater = inflater;
        this.apps = apps;
    }

    /** Shows these games instead of the current ones. */
    public void setData(List<AppEntry> data) {
        if (data != apps) {
            apps.clear();
            apps.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppEntry getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_float_voice_game, parent, false);
        final AppEntry entry = getItem(position);
        ((TextView) view.findViewById(R.id.float_voice_game_name)).setText(entry.label);
        View start = view.findViewById(R.id.float_voice_game_start);
        start.setVisibility(View.VISIBLE);
        start.setOnClickListener(v -> GameFloatFragment.startGame(fragment, entry.applicationInfo));
        return view;
    }
}

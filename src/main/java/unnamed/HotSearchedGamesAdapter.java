/*
 * Backs a grid from a public list that callers fill directly; each cell shows one game, and a tap
 * opens the guild search with that game's id and name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.model.game.HotSearchedGame;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the games people search guilds by: icon, name and how many guilds play it; a tap
 * searches those guilds.
 */
public class HotSearchedGamesAdapter extends BaseAdapter {

    /**
     * Callers replace or edit this list themselves; nothing here calls notifyDataSetChanged, so
     * they must call it after each change.
     */
    public List<HotSearchedGame> data = new ArrayList<>();

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HotSearchedGame getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the game ids, not positions.
        return data.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_grid, parent, false);
        final HotSearchedGame game = getItem(position);
        ((TextView) view.findViewById(R.id.game_grid_name)).setText(
                parent.getContext().getString(R.string.hot_game_guilds, game.name, game.guildAmount));
        ServiceLocator.getImageLoader().loadSmallIcon(parent.getContext(), game.account,
                (ImageView) view.findViewById(R.id.game_grid_icon), R.drawable.guild_game_icon_default);
        // The listener is set again on every bind, so a recycled cell never opens the game it
        // showed before.
        view.setOnClickListener(v -> GuildPages.openSearchByGame(v.getContext(), game.id, game.name));
        return view;
    }
}

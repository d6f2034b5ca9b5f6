package unnamed;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildSearchMainFragment;
import com.rennonix.ga.model.game.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of games (icon and name); a tap searches the guilds that play the game.
 */
public class GameGridAdapter extends BaseAdapter {

    protected final Fragment fragment;
    private final List<Game> games = new ArrayList<>();

    public GameGridAdapter(GuildSearchMainFragment fragment) {
        this.fragment = fragment;
    }

    protected GameGridAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setGames(List<Game> list) {
        games.clear();
        if (list != null) {
            games.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public Game getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return games.get(position).gameID;
    }

    /** What a tap on a game does. */
    protected View.OnClickListener clickListenerOf(Game game) {
        return v -> GuildPages.openSearchByGame(v.getContext(), game.gameID, game.gameName);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_grid, parent, false);
        Game game = getItem(position);
        ((TextView) view.findViewById(R.id.game_grid_name)).setText(game.gameName);
        ServiceLocator.getImageLoader().loadImage(parent.getContext(), game.gameIcon,
                (ImageView) view.findViewById(R.id.game_grid_icon), R.drawable.guild_game_icon_default);
        view.setOnClickListener(clickListenerOf(game));
        return view;
    }
}

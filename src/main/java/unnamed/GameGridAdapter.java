/*
 * Serves one of two lists, chosen at construction. games is a list of server games filled through
 * setGames; items is a public list of installed app entries that the team voice room page fills
 * directly. installedGames picks which list drives count, item, id and view, and it also picks a
 * different row layout for each. Only game rows get a click listener, from clickListenerOf, which
 * subclasses can override through the protected constructor.
 */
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
import com.rennonix.ga.client.guild.GuildSearchMainFragment;
import com.rennonix.ga.model.game.AppEntry;
import com.rennonix.ga.model.game.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of games (icon and name). On the guild page a tap searches the guilds that play the
 * game; on a page of the team voice room's games the games are the ones installed on the device
 * (items), and taps go to the grid's item listener.
 */
public class GameGridAdapter extends BaseAdapter {

    protected final Fragment fragment;
    private final List<Game> games = new ArrayList<>();
    public List<AppEntry> items = new ArrayList<>();
    /**
     * Fixed per instance; only the GameTabFragment constructor sets it to true.
     */
    private final boolean installedGames;

    public GameGridAdapter(GuildSearchMainFragment fragment) {
        this.fragment = fragment;
        this.installedGames = false;
    }

    protected GameGridAdapter(Fragment fragment) {
        this.fragment = fragment;
        this.installedGames = false;
    }

    public GameGridAdapter(GameTabFragment fragment, byte kind) {
        this.fragment = fragment;
        this.installedGames = true;
    }

    /**
     * Copies the caller's entries into the adapter's own list, so later changes to that list don't
     * show; null just empties the grid, and in installed mode nothing shown changes.
     */
    public void setGames(List<Game> list) {
        games.clear();
        if (list != null) {
            games.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return installedGames ? items.size() : games.size();
    }

    @Override
    public Object getItem(int position) {
        return installedGames ? items.get(position) : games.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Installed entries use their position as id; server games use gameID.
        return installedGames ? position : games.get(position).gameID;
    }

    /** What a tap on a game does. */
    protected View.OnClickListener clickListenerOf(Game game) {
        // The default tap opens the guild search for this game, by its id and name.
        return v -> GuildPages.openSearchByGame(v.getContext(), game.gameID, game.gameName);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (installedGames) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_voice_game, parent, false);
            AppEntry entry = items.get(position);
            ((TextView) row.findViewById(R.id.tv_game_name)).setText(entry.label);
            ((ImageView) row.findViewById(R.id.iv_game_icon)).setImageDrawable(
                    entry.applicationInfo.loadIcon(parent.getContext().getPackageManager()));
            return row;
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_grid, parent, false);
        Game game = games.get(position);
        ((TextView) view.findViewById(R.id.game_grid_name)).setText(game.gameName);
        // The default guild game icon is passed to the loader along with the game's icon URL.
        ServiceLocator.getImageLoader().loadImage(parent.getContext(), game.gameIcon,
                (ImageView) view.findViewById(R.id.game_grid_icon), R.drawable.guild_game_icon_default);
        // The listener is set on every bind, so a recycled view opens the game now at its
        // position.
        view.setOnClickListener(clickListenerOf(game));
        return view;
    }
}

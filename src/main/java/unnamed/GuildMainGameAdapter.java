/*
 * Fills a list of games from the public gameList, which callers assign directly. Each row inflates
 * the game layout once and reuses it when recycled. The icon is loaded through the shared image
 * loader.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.game.main.GuildMainGameManageFragment;
import com.rennonix.ga.model.game.Game;

import java.util.List;

/**
 * Rows of a guild's games on its game data page: icon, name and the guild's words on it.
 */
public class GuildMainGameAdapter extends BaseAdapter {

    /**
     * Stays null until a caller assigns it; getCount then reports 0 rows.
     */
    public List<Game> gameList;
    private final Context context;

    public GuildMainGameAdapter(GuildMainGameManageFragment fragment, Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return gameList == null ? 0 : gameList.size();
    }

    @Override
    public Game getItem(int position) {
        return gameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the game's gameID, not its position in the list.
        return getItem(position).gameID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_guild_main_game, parent, false);
        Game game = getItem(position);
        ((TextView) view.findViewById(R.id.main_game_name)).setText(game.gameName);
        ((TextView) view.findViewById(R.id.main_game_desc)).setText(game.gameDesc);
        // The default game icon drawable is passed to the loader along with the game's icon
        // address and the row's icon view.
        ServiceLocator.getImageLoader().loadImage(context, game.gameIcon, (ImageView) view.findViewById(R.id.main_game_icon),
                R.drawable.guild_game_icon_default);
        return view;
    }
}

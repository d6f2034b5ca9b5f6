package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rennonix.ga.model.game.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of games, one row a game, its id the game's id. The games are the adapter's own (setGames)
 * unless a subclass reads them from its page (games()).
 */
public abstract class GameRowsAdapter extends BaseAdapter {

    protected final List<Game> games = new ArrayList<>();

    /** The games shown now. */
    protected List<Game> games() {
        return games;
    }

    /** Shows these games (none for null) instead of the current ones. */
    public void setGames(List<Game> list) {
        games.clear();
        if (list != null) {
            games.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return games().size();
    }

    @Override
    public Game getItem(int position) {
        return games().get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).gameID;
    }

    /** The recycled row, else a new row of this layout. */
    protected static View row(View convertView, ViewGroup parent, int layout) {
        return convertView != null ? convertView : LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }
}

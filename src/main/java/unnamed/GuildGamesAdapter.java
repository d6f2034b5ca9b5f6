/*
 * Lists another guild's games as plain text rows, one game name each. setData replaces the whole
 * list through the base adapter's setGames.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.client.guild.home.other.GuildGamesFragment;
import com.rennonix.ga.model.game.Game;

import java.util.List;

/** The games of another guild's home: one row a game, its name. */
public class GuildGamesAdapter extends GameRowsAdapter {

    /**
     * Neither argument is kept; the adapter holds only its game list.
     */
    public GuildGamesAdapter(GuildGamesFragment fragment, byte unused) {
    }

    public void setData(List<Game> data) {
        setGames(data);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; any other view gets a new TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        view.setText(getItem(position).gameName);
        return view;
    }
}

package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.game.GameManageAddFragment;
import com.rennonix.ga.model.game.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of games to add to the guild, each with a check box; games the guild already has show as
 * added and can't be picked. The picks stay while the list changes (a new search).
 */
public class GameSelectAdapter extends GameRowsAdapter {

    private final GameManageAddFragment fragment;
    private final List<Game> selected = new ArrayList<>();

    public GameSelectAdapter(GameManageAddFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    public List<Game> getSelectedGames() {
        return new ArrayList<>(selected);
    }

    public boolean isSelected(Game game) {
        return selected.contains(game);
    }

    private boolean inGuild(Game game) {
        List<Game> mine = ServiceLocator.getGuildGameService().getMyGuildGameList();
        return mine != null && mine.contains(game);
    }

    /** Picks the game or drops it (a game the guild has can't be picked). */
    public void toggle(Game game) {
        if (inGuild(game)) {
            return;
        }
        if (!selected.remove(game)) {
            selected.add(game);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = row(convertView, parent, R.layout.item_game_select);
        Game game = getItem(position);
        ((TextView) view.findViewById(R.id.game_select_name)).setText(game.gameName);
        ServiceLocator.getImageLoader().loadImage(parent.getContext(), game.gameIcon,
                (ImageView) view.findViewById(R.id.game_select_icon), R.drawable.guild_game_icon_default);
        CheckBox check = (CheckBox) view.findViewById(R.id.game_select_check);
        boolean added = inGuild(game);
        check.setChecked(added || selected.contains(game));
        check.setEnabled(!added);
        ((TextView) view.findViewById(R.id.game_select_state)).setText(added ? fragment.getString(R.string.guild_game_added) : "");
        return view;
    }
}

package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.game.GameManageHomeFragment;
import com.rennonix.ga.client.guild.game.GuildGameManageActivity;
import com.rennonix.ga.model.game.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the guild's games in their order, each with a handle to drag it elsewhere; a tap edits
 * the game, a long press opens the deleting page.
 */
public class GameManageAdapter extends GameRowsAdapter {

    private final GameManageHomeFragment fragment;

    public GameManageAdapter(GameManageHomeFragment fragment) {
        this.fragment = fragment;
    }

    public List<Game> getGames() {
        return new ArrayList<>(games);
    }

    /** Moves a game from one place to another (a drop). */
    public void move(int from, int to) {
        games.add(to, games.remove(from));
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = row(convertView, parent, R.layout.item_game_manage);
        final Game game = getItem(position);
        ((TextView) view.findViewById(R.id.game_manage_name)).setText(game.gameName);
        ((TextView) view.findViewById(R.id.game_manage_desc)).setText(game.gameDesc);
        ServiceLocator.getImageLoader().loadImage(parent.getContext(), game.gameIcon,
                (ImageView) view.findViewById(R.id.game_manage_icon), R.drawable.guild_game_icon_default);
        view.setOnClickListener(v -> GuildGameManageActivity.open(fragment.getActivity(), GuildGameManageActivity.PAGE_MODIFY, game.gameID));
        view.setOnLongClickListener(v -> {
            GuildGameManageActivity.open(fragment.getActivity(), GuildGameManageActivity.PAGE_DELETE, 0);
            return true;
        });
        return view;
    }
}

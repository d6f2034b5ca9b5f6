package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.chatting.av.room.GameTabFragment;
import com.rennonix.ga.client.guild.game.GameManageAddFragment;
import com.rennonix.ga.client.guild.search.GuildSearchFragment;
import com.rennonix.ga.model.game.Game;

/**
 * A game tapped in a list: the search page searches the guilds that play it; a page of the team
 * voice room's games starts the game (after the notice, if that is on).
 */
public class GameItemClickListener implements AdapterView.OnItemClickListener {

    private final Object host;

    public GameItemClickListener(GuildSearchFragment fragment) {
        this.host = fragment;
    }

    public GameItemClickListener(GameManageAddFragment fragment) {
        this.host = fragment;
    }

    public GameItemClickListener(GameTabFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (host instanceof GameTabFragment) {
            GameGridAdapter games = (GameGridAdapter) parent.getAdapter();
            GameTabFragment.onEntryClicked((GameTabFragment) host, games.items.get(position));
            return;
        }
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Game && host instanceof GameManageAddFragment) {
            // The add-games page picks the game or drops it (up to the places the guild has left).
            GameManageAddFragment fragment = (GameManageAddFragment) host;
            GameSelectAdapter adapter = fragment.gameAdapter;
            Game game = (Game) item;
            if (!adapter.isSelected(game) && adapter.getSelectedGames().size() >= fragment.canAddGameCount) {
                ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.guild_game_add_full, fragment.canAddGameCount));
                return;
            }
            adapter.toggle(game);
            int selected = adapter.getSelectedGames().size();
            GameManageAddFragment.refreshRightText(fragment, selected);
            fragment.confirmButton.setEnabled(selected > 0);
        } else if (item instanceof Game) {
            Game game = (Game) item;
            GuildPages.openSearchByGame(((GuildSearchFragment) host).getActivity(), game.gameID, game.gameName);
        }
    }
}

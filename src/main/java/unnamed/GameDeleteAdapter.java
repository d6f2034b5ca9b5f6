/*
 * Shows the games held by GameRowsAdapter and adds a delete flow to each row: the row's button
 * opens a confirm dialog, and its positive button asks the guild game service to delete that one
 * game. A successful answer replaces the rows with the list the server returns. footerText is set
 * from outside; while it is null, setGames only fills the rows.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;
import com.rennonix.ga.model.game.Game;

import java.util.Collections;
import java.util.List;

/**
 * Rows of the guild's games, each with a delete button (asked first); the footer counts the
 * games. A refusal shows the server's message.
 */
public class GameDeleteAdapter extends GameRowsAdapter {

    public TextView footerText;
    private final Context context;

    public GameDeleteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setGames(List<Game> list) {
        super.setGames(list);
        // The footer is optional; it is set after super.setGames, so it counts the new list, e.g.
        // three games give the count 3.
        if (footerText != null) {
            footerText.setText(context.getString(R.string.my_guild_game_count, games.size()));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_game_delete, parent, false);
        final Game game = getItem(position);
        ((TextView) view.findViewById(R.id.game_delete_name)).setText(game.gameName);
        // The listener is set on every bind, so a recycled row deletes the game now at its
        // position, not the one it showed before.
        view.findViewById(R.id.game_delete_button).setOnClickListener(v -> confirm(game));
        return view;
    }

    private void confirm(final Game game) {
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(context.getString(R.string.game_delete),
                context.getString(R.string.guild_game_delete_confirm, game.gameName));
        dialog.positiveListener = (d, which) -> ServiceLocator.getGuildGameService().deleteGuildGames(
                Collections.singletonList(game), new ShareCallback(context) {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResult(int code, String message, Object... data) {
                        if (code != 0) {
                            ToastUtil.showToast(context, message);
                        } else {
                            // data[0] is taken as the guild's remaining games; setGames redraws
                            // both the rows and the footer.
                            setGames((List<Game>) data[0]);
                        }
                    }
                });
        // The cast requires the adapter's context to be a FragmentActivity.
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "delete_game");
    }
}

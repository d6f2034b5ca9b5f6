/*
 * On each tap, asks the game service for the hot games and shows their names in a list dialog;
 * picking an entry stores that game's id on the activity and shows its name in the game row. A
 * failed query shows the server's message as a toast and no dialog.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.group.interest.InterestGroupNameActivity;
import com.rennonix.ga.client.widget.base.dialog.TTListDialogFragment;
import com.rennonix.ga.model.game.Game;

import java.util.ArrayList;
import java.util.List;

/**
 * The name page's game row: lists the hot games from the server; the one picked becomes the group's game.
 */
public class SelectGameClickListener implements View.OnClickListener {

    private final InterestGroupNameActivity activity;

    public SelectGameClickListener(InterestGroupNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ServiceLocator.getGameService().queryHotGames(new ShareCallback(activity) {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(int code, String message, Object... data) {
                if (code != 0) {
                    ToastHelper.showToast(activity, message);
                    return;
                }
                // Names are added in list order, so position n in the dialog names games.get(n);
                // the item listener uses that position to read the picked game's id and name from
                // the same final list.
                final List<Game> games = (List<Game>) data[0];
                List<String> names = new ArrayList<>();
                for (Game game : games) {
                    names.add(game.gameName);
                }
                TTListDialogFragment dialog = TTListDialogFragment.newInstance(activity, names);
                dialog.itemClickListener = (parent, view, position, id) -> {
                    activity.gameId = games.get(position).gameID;
                    ((TextView) activity.findViewById(R.id.game_selected_text)).setText(games.get(position).gameName);
                };
                dialog.show(activity.getSupportFragmentManager(), "select_game");
            }
        });
    }
}

/*
 * Binds one later row of the top list: its rank text, its download count text and the game cell
 * through bindCell. The returned button is kept in the field.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.home.game.recommand.GameHandlerButton;
import com.rennonix.ga.model.game.TopGame;

/** A row of the top list after the first three games: its rank (from 1), game and downloads. */
public class TopGameSingleViewHolder extends BaseGameViewHolder {
    public GameHandlerButton button;

    public TopGameSingleViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * index is the zero-based list position. The rank shows index + 1, so index 3 shows "4", while
     * bindCell gets index unchanged.
     */
    public void bind(TopGame game, int index, FragmentActivity activity) {
        ((TextView) itemView.findViewById(R.id.rank_index)).setText(String.valueOf(index + 1));
        ((TextView) itemView.findViewById(R.id.download_count))
                .setText(activity.getString(R.string.top_game_downloads, game.downloadCount));
        // The whole row view is the cell here, unlike the first row, which passes a child view for
        // each game.
        button = bindCell(itemView, game, index, activity);
    }
}

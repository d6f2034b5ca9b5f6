/*
 * Handles taps on the icon or name of a rank page's top three games. Each place is tracked with
 * its own counter, and then onGameClicked gets the place (0 to 2) and that game's id.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.home.game.recommand.GameRankPageView;

/** A tap on the icon or name of one of a rank page's first three: counted, then that game's page. */
public class RankPageClickListener implements View.OnClickListener {

    private final GameRankPageView view;

    public RankPageClickListener(GameRankPageView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The icon and name of the same place share one branch; any other view id does nothing.
        int id = v.getId();
        if (id == R.id.first_icon || id == R.id.first_name) {
            GameRankPageView.trackFirstItemClick(view);
            GameRankPageView.onGameClicked(view, 0, view.firstGame.gameId);
        } else if (id == R.id.second_icon || id == R.id.second_name) {
            GameRankPageView.trackSecondItemClick(view);
            GameRankPageView.onGameClicked(view, 1, view.secondGame.gameId);
        } else if (id == R.id.third_icon || id == R.id.third_name) {
            GameRankPageView.trackThirdItemClick(view);
            GameRankPageView.onGameClicked(view, 2, view.thirdGame.gameId);
        }
    }
}

package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.rennonix.ga.client.home.game.recommand.GameRankPageView;

/** A tap on a rank page's row from the fourth on: that game's page. */
public class RankItemListener implements View.OnClickListener {

    private final GameRankPageView view;
    private final int position;
    private final GameItemModel item;

    public RankItemListener(GameRankPageView view, int position, GameItemModel item, FragmentActivity activity) {
        this.view = view;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        GameRankPageView.onGameClicked(view, position, item.gameId);
    }
}

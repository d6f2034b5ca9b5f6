package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameHandlerButton;
import com.rennonix.ga.client.home.game.recommand.GameRankPageView;

/** A download moved on: the rank page's button of that game (if it ranks it) shows it. */
public class RankDownloadEventListener extends GameDownloadEventHandler {

    private final GameRankPageView view;

    public RankDownloadEventListener(GameRankPageView view) {
        super(null);
        this.view = view;
    }

    @Override
    protected GameHandlerButton buttonOf(int gameId) {
        return view.getButtonByGameId(gameId);
    }
}

package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameHandlerButton;
import com.rennonix.ga.client.home.game.recommand.GameRankPageView;
import com.rennonix.ga.service.game.IGameEvent;

/** A download moved on: the rank page's button of that game (if it ranks it) shows it. */
public class RankDownloadEventListener implements IGameEvent.IGameDownloadEvent {

    private final GameRankPageView view;

    public RankDownloadEventListener(GameRankPageView view) {
        this.view = view;
    }

    @Override
    public void onGameDownloadChange(int gameId, float progress, boolean finished, boolean failed) {
        GameHandlerButton button = view.getButtonByGameId(gameId);
        if (button == null) {
            return;
        }
        if (failed) {
            GameHandlerButton.updateStatus(button, ButtonStatus.FAIL);
        } else if (finished) {
            GameHandlerButton.updateStatus(button, ButtonStatus.LOADED);
        } else {
            button.setProgress(progress);
        }
    }
}

package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameHandlerButton;
import com.rennonix.ga.client.home.game.recommand.GameTopListFragment;
import com.rennonix.ga.service.game.IGameEvent;

/** A download moved on: the top list's button of that game (if laid out) shows it. */
public class GameDownloadEventHandler implements IGameEvent.IGameDownloadEvent {

    private final GameTopListFragment fragment;

    public GameDownloadEventHandler(GameTopListFragment fragment) {
        this.fragment = fragment;
    }

    /** The button of that game, or null. */
    protected GameHandlerButton buttonOf(int gameId) {
        return GameTopListFragment.getGameButton(fragment, gameId);
    }

    @Override
    public void onGameDownloadChange(int gameId, float progress, boolean finished, boolean failed) {
        GameHandlerButton button = buttonOf(gameId);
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

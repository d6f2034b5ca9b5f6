package unnamed;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.service.game.IGameEvent;

/**
 * The game-download points of the me page (score and its unit, as the server configures them)
 * and the refresh of the download state that the page shows.
 */
public class GameDownloadManager {

    private static final GameDownloadManager INSTANCE = new GameDownloadManager();

    private int score;
    public String scoreText = "积分";

    public static GameDownloadManager getInstance() {
        return INSTANCE;
    }

    public int getScore() {
        return score;
    }

    void setScore(int score, String scoreText) {
        this.score = score;
        this.scoreText = scoreText;
    }

    /** Tells the download-count handlers the current count, so the pages show it afresh. */
    public void refresh() {
        EventCenter.notifyClients(IGameEvent.IGameDownloadCountChange.class, "onDownloadCountChange",
                ServiceLocator.getGameManager().getDownloadingCount());
    }
}

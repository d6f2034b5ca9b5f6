package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.summer.ProgressButton;
import com.rennonix.ga.model.game.GameDetailInfo;

import java.util.List;

/**
 * Drives an area of the game tab: shows the area's list that the game service keeps, binds each
 * game card (icon, name, introduction, download button) and passes download progress to the
 * cards. The button downloads the game, or opens it once it is installed.
 */
public abstract class GameAreaPresenter {

    protected final GameAreaView view;
    protected final Object owner;

    protected GameAreaPresenter(GameAreaView view, Object owner) {
        this.view = view;
        this.owner = owner;
    }

    /** The area's games as the game service keeps them. */
    protected abstract List<GameDetailInfo> gameList();

    /** Where a download started from this area comes from (the download's "from"). */
    protected abstract int from();

    /** Shows the list the service already has. */
    public void start() {
        view.showGameList(gameList());
    }

    /** Brings each shown card's button up to the game's download state. */
    public void resume() {
        GameService service = ServiceLocator.getGameDownloadManager();
        for (GameDetailInfo game : gameList()) {
            if (service.isGameInstalled(game.gameId)) {
                view.onLoadSucceeded(game.gameId, from());
            } else if (service.isGameDownloadInterrupt(game.gameId)) {
                view.onLoadFailed(game.gameId, from());
            } else if (service.isGameDownloading(game.gameId)) {
                view.onLoadProgress(game.gameId, service.getGameDownloadProgress(game.gameId), from());
            }
        }
    }

    /** Reads the game tab's lists again; the areas are redrawn when they arrive. */
    public void refresh() {
        ServiceLocator.getGameManager().requestGameTabGetList(null);
    }

    /** The tab's lists were read again. */
    public void onGameTabListChange() {
        view.showGameList(gameList());
        resume();
    }

    /** A download moved on. */
    public void onGameDownloadChange(int gameId, float progress, boolean finished, boolean failed) {
        if (failed) {
            view.onLoadFailed(gameId, from());
        } else if (finished) {
            view.onLoadSucceeded(gameId, from());
        } else {
            view.onLoadProgress(gameId, progress, from());
        }
    }

    public void bindGame(final GameDetailInfo game, View itemView, int index) {
        ImageView icon = (ImageView) itemView.findViewById(R.id.game_icon);
        ServiceLocator.get(GameIconLoader.class).loadGameIcon(itemView.getContext(), game.iconUrl, icon);
        ((TextView) itemView.findViewById(R.id.game_name)).setText(game.gameName);
        TextView intro = (TextView) itemView.findViewById(R.id.game_intro);
        if (intro != null) {
            intro.setText(game.intro);
        }
        final ProgressButton button = (ProgressButton) itemView.findViewById(R.id.game_button);
        button.setTag(game.gameId);
        GameService service = ServiceLocator.getGameDownloadManager();
        if (service.isGameInstalled(game.gameId)) {
            button.setStatus(ButtonStatus.LOADED.value);
        } else if (service.isGameDownloadInterrupt(game.gameId)) {
            button.setStatus(ButtonStatus.FAIL.value);
        } else if (service.isGameDownloading(game.gameId)) {
            button.setStatus(ButtonStatus.LOADING.value);
            button.setProgressRation(service.getGameDownloadProgress(game.gameId));
        } else {
            button.setStatus(ButtonStatus.NORMAL.value);
        }
        button.setOnProgressButtonClickListener(status -> {
            if (status == ButtonStatus.LOADED.value) {
                ServiceLocator.getGameManager().startGame(button.getContext(), game.packageName, null);
            } else if (status != ButtonStatus.LOADING.value) {
                ServiceLocator.getGameDownloadManager().downloadGame(game.gameId, from(), null);
            }
        });
    }
}

package unnamed;

import com.rennonix.ga.model.game.GameDetailInfo;

import java.util.List;

/**
 * An area of the game tab as its presenter drives it: the list of game cards and the download
 * state of each card's button (channel: where the download was started).
 */
public interface GameAreaView {
    void showGameList(List<GameDetailInfo> gameInfoList);

    void updateButtonState(int gameId, int oldState, int newState, int channel);

    void onLoadStateChanged(int gameId, LoadState state, int channel);

    void onLoadProgress(int gameId, float progress, int channel);

    void onLoadSucceeded(int gameId, int channel);

    void onLoadFailed(int gameId, int channel);
}

/*
 * Updates the topic detail's download button from game download events. Events for other games, or
 * events that arrive while the fragment has no view, are dropped; otherwise the progress is set
 * and a status is picked.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;
import com.rennonix.ga.client.widget.summer.ProgressButton;
import com.rennonix.ga.service.game.IGameEvent;

/**
 * The topic's game download moved on: its button shows the progress, done or failed.
 */
public class GameDownloadEventListener implements IGameEvent.IGameDownloadEvent {

    private final GameCircleItemDetailFragment fragment;

    public GameDownloadEventListener(GameCircleItemDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGameDownloadChange(int gameId, float progress, boolean finished, boolean failed) {
        View view = fragment.getView();
        if (view == null || !GameCircleItemDetailFragment.isTopicGame(fragment, gameId)) {
            return;
        }
        ProgressButton button = (ProgressButton) view.findViewById(R.id.game_download_click_view);
        button.setProgressRation(progress);
        // finished is checked before failed: an event with both true shows LOADED, and one with
        // neither shows LOADING.
        button.setStatus(finished ? ButtonStatus.LOADED.value : failed ? ButtonStatus.FAIL.value : ButtonStatus.LOADING.value);
    }
}

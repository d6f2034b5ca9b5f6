/*
 * The install button of the silent-download offer: it records the tap with the game's id, then
 * asks the game download service to download that game.
 */
package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;
import com.rennonix.ga.model.game.GameDownloadInfo;

/** Install: the game downloaded in the background is handed to the game manager. */
public class SilentDownloadConfirmListener implements DialogInterface.OnClickListener {

    private final GameRecommendFragment fragment;
    private final GameDownloadInfo info;

    public SilentDownloadConfirmListener(GameRecommendFragment fragment, GameDownloadInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The game id is sent as a string under the appId key.
        EventTracker.track("640002260006", "appId", String.valueOf(info.gameId));
        ServiceLocator.getGameDownloadService().downloadGame(info.gameId, 1, null);
    }
}

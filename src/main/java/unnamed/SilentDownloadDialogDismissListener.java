package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;
import android.content.DialogInterface;

/** The install offer closed: the next game downloaded in the background (if any) is offered. */
public class SilentDownloadDialogDismissListener implements DialogInterface.OnDismissListener {

    private final GameRecommendFragment fragment;

    public SilentDownloadDialogDismissListener(GameRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ServiceLocator.getGameDownloadService().checkSilentDownloadGame();
    }
}

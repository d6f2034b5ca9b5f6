package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;
import android.content.DialogInterface;

/** Later: the offered install is declined (the game isn't offered again in this run). */
public class SilentDownloadCancelListener implements DialogInterface.OnClickListener {

    private final GameRecommendFragment fragment;

    public SilentDownloadCancelListener(GameRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventTracker.track("640002260007");
    }
}

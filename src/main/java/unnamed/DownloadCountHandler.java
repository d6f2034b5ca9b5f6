package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;
import com.rennonix.ga.service.game.IGameEvent;
import com.rennonix.ga.R;
import android.view.View;

/** The number of downloads changed: the title bar's downloading tip shows while there are any. */
public class DownloadCountHandler implements IGameEvent.IGameDownloadCountChange {

    private final GameRecommendFragment fragment;

    public DownloadCountHandler(GameRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadCountChange(int count) {
        if (fragment.getView() != null) {
            fragment.getView().findViewById(R.id.search_bar_downloading_tip).setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        }
    }
}

package unnamed;

import android.view.View;

import com.rennonix.ga.client.home.game.HotTopGameAreaFragment;

/**
 * A tap on the area's refresh view reads the game tab's lists again.
 */
public class AreaRefreshClickListener implements View.OnClickListener {

    private final HotTopGameAreaFragment fragment;

    public AreaRefreshClickListener(HotTopGameAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.refresh();
    }
}

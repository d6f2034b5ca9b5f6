package unnamed;

import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;

/**
 * The header has no details of its circle: the circle page requests them.
 */
public class HeaderDataListener implements CircleHeaderView.DataListener {

    private final GameCircleDetailFragment fragment;

    public HeaderDataListener(GameCircleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestCircleInfo() {
        fragment.requestCircleDetail(fragment.circleId);
    }
}

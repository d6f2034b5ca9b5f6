package unnamed;

import com.rennonix.ga.client.gamecircles.notice.SimpleOfficialMessageFragment;

/**
 * The official message list came to its last row: older messages load (when some remain).
 */
public class LastItemListener2 implements LastItemListener {

    private final SimpleOfficialMessageFragment fragment;

    public LastItemListener2(SimpleOfficialMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        SimpleOfficialMessageFragment.loadHistoryIfNeeded(fragment);
    }
}

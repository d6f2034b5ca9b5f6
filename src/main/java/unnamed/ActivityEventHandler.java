package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;
import com.rennonix.ga.service.mutualbiz.IActivityEvent;

/** The activity banners changed: the recommend tab's banner row takes them. */
public class ActivityEventHandler implements IActivityEvent {

    private final GameRecommendFragment fragment;

    public ActivityEventHandler(GameRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityBannerChange() {
        fragment.refreshBannerList();
    }
}

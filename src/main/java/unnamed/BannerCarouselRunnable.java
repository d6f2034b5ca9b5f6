package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;


/** One step of the banner carousel: the next banner; refreshBannerList schedules the next step. */
public class BannerCarouselRunnable implements Runnable {

    private final GameRecommendFragment fragment;

    public BannerCarouselRunnable(GameRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.showNextBanner();
        fragment.refreshBannerList();
    }
}

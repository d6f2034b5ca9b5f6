package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;


/** One step of the announcement carousel: the next announcement, then the next step. */
public class NoticeCarouselRunnable implements Runnable {

    private final GameRecommendFragment fragment;

    public NoticeCarouselRunnable(GameRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.noticeIndex++;
        fragment.adapter.notifyItemChanged(GameRecommendAdapter.POSITION_NOTICE);
        fragment.startNoticeCarousel();
    }
}

package unnamed;

import com.rennonix.ga.client.user.detail.UserDetailFragment;
import com.rennonix.ga.client.widget.base.PullZoomView;

/**
 * As the page scrolls past its header the title bar turns opaque: its alpha goes from 0 (top) to
 * 1 (header scrolled away).
 */
public class ZoomScrollListener implements PullZoomView.OnScrollListener {

    private final UserDetailFragment fragment;

    public ZoomScrollListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(int scrollY, int headerHeight) {
        float alpha = headerHeight <= 0 ? (scrollY > 0 ? 1f : 0f) : Math.min(1f, Math.max(0f, scrollY / (float) headerHeight));
        UserDetailFragment.updateScrollAlpha(fragment, alpha);
    }
}

/*
 * Loads the next page of recruits when scrolling stops at the last row. onScrolled records the
 * last visible position into the fragment, and onScrollStateChanged compares it with the loaded
 * and total counts.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.rennonix.ga.client.gamecircles.detail.recruit.RecruitTopicFragment;

/**
 * The recruit list scrolled to its last row while more recruits remain: the next page loads.
 */
public class RecruitScrollListener extends RecyclerView.OnScrollListener {

    private final RecruitTopicFragment fragment;
    private boolean loading;

    public RecruitScrollListener(RecruitTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        fragment.lastVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        int count = fragment.recruitList.size();
        // For example, with 20 loaded, a total of 45 and row 19 visible, offset becomes 20 and the
        // page from 20 is requested. Because offset already equals count, further idle states do
        // not request that page again.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.lastVisibleItem >= count - 1
                && count < fragment.totalCount && fragment.offset != count) {
            fragment.offset = count;
            RecruitTopicFragment.doRequestRecruitList(fragment, count, false);
        }
    }
}

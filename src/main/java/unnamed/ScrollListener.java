package unnamed;

import android.support.v7.widget.RecyclerView;

import com.rennonix.ga.client.user.channel.search.UserChannelSearchFragment;

/**
 * The room search's results: scrolling them closes the keyboard.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {

    private final UserChannelSearchFragment fragment;

    public ScrollListener(UserChannelSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && fragment.getActivity() != null) {
            ToastUtil.hideSoftInput(fragment.getActivity(), recyclerView);
        }
    }
}

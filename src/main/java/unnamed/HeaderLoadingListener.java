package unnamed;

import com.rennonix.ga.client.gamecircles.MainPageGameCirclesMessageFragment;
import com.rennonix.ga.client.widget.base.LoadingListView;

/**
 * The main page's message list reached its top: older messages load, one request at a time,
 * while some remain.
 */
public class HeaderLoadingListener implements LoadingListView.OnHeaderLoadingListener {

    private final MainPageGameCirclesMessageFragment fragment;

    public HeaderLoadingListener(MainPageGameCirclesMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHeaderLoading() {
        if (!MainPageGameCirclesMessageFragment.isLoading(fragment)
                && MainPageGameCirclesMessageFragment.getMessageList(fragment).size() < fragment.messageCount) {
            MainPageGameCirclesMessageFragment.setLoading(fragment, true);
            MainPageGameCirclesMessageFragment.getListView(fragment).setHeaderLoading(true);
            MainPageGameCirclesMessageFragment.requestHistory(fragment);
        }
    }
}

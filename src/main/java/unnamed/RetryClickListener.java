package unnamed;

import android.view.View;
import android.webkit.WebView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.commission.CommissionInfoFragment;
import com.rennonix.ga.client.gamecircles.topic.GameCircleTopicOldListFragment;

/**
 * The commission page's retry: hides the error view and loads the page again. The old topic
 * list's failed footer loads the next page again.
 */
public class RetryClickListener implements View.OnClickListener {

    private final CommissionInfoFragment fragment;
    private GameCircleTopicOldListFragment topicListFragment;

    public RetryClickListener(CommissionInfoFragment fragment) {
        this.fragment = fragment;
    }

    public RetryClickListener(GameCircleTopicOldListFragment fragment) {
        this.fragment = null;
        this.topicListFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (topicListFragment != null) {
            GameCircleTopicOldListFragment.startLoadMore(topicListFragment);
            return;
        }
        View root = fragment.getView();
        root.findViewById(R.id.ll_error_container).setVisibility(View.GONE);
        WebView webView = (WebView) root.findViewById(R.id.wv_web_view);
        webView.setVisibility(View.VISIBLE);
        webView.reload();
    }
}

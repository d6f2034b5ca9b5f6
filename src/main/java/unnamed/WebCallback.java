/*
 * Links the web controller's page-load callbacks to the welfare topic page. A start begins the
 * refresh view's progress and an end stops it. Each event is then passed on to the fragment's load
 * start or end hook.
 */
package unnamed;

import com.rennonix.ga.client.gamecircles.detail.welfare.WelfareTopicFragment;

/**
 * The welfare page's loading: the progress shows while it loads and stops when it ends.
 */
public class WebCallback implements WebController.Callback {

    private final WelfareTopicFragment fragment;

    public WebCallback(WelfareTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(String url) {
        // The refresh view may not exist yet; the fragment is still told either way.
        if (fragment.refreshView != null) {
            fragment.refreshView.startProgress();
        }
        WelfareTopicFragment.notifyPageLoadStart(fragment);
    }

    @Override
    public void onPageFinished(String url) {
        if (fragment.refreshView != null) {
            fragment.refreshView.stopProgress();
        }
        WelfareTopicFragment.notifyPageLoadEnd(fragment);
    }
}

/*
 * Links the web controller's page events to the recommend web page's progress indicator. The
 * indicator shows when a page starts loading and hides when it finishes.
 */
package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameRecommendWebViewFragment;

/** The recommend page's loading shows on the page's progress indicator. */
public class GameRecommendWebListener implements WebController.Callback {

    private final GameRecommendWebViewFragment fragment;

    public GameRecommendWebListener(GameRecommendWebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(String url) {
        // This runs for every page start, whatever the url.
        fragment.webView.showProgress();
    }

    @Override
    public void onPageFinished(String url) {
        fragment.webView.hideProgress();
    }
}

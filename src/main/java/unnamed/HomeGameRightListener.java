package unnamed;

import android.view.View;
import android.webkit.WebView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.home.game.GameSearchMainFragment;
import com.rennonix.ga.client.home.game.HomeGameMainTabFragment;
import com.rennonix.ga.client.home.game.recommand.GameRecommendWebViewFragment;

/**
 * The game home's right button: on the first two tabs it opens the game search over the screen,
 * on a web tab it reloads that tab's page (as HomeGameTabView labels it).
 */
public class HomeGameRightListener implements View.OnClickListener {

    private final HomeGameMainTabFragment fragment;

    public HomeGameRightListener(HomeGameMainTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (HomeGameMainTabFragment.getViewPager(fragment).getCurrentItem() > 1) {
            GameRecommendWebViewFragment web = fragment.getRecommendWebFragment();
            if (web != null && web.getView() != null) {
                ((WebView) web.getView().findViewById(R.id.recommend_web_view)).reload();
            }
            return;
        }
        fragment.getActivity().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new GameSearchMainFragment()).addToBackStack(null).commit();
    }
}

package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

import com.rennonix.ga.client.home.game.HomeGameMainTabFragment;
import com.rennonix.ga.client.home.game.HomeGameTabFragment;
import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;
import com.rennonix.ga.client.home.game.recommand.GameRecommendWebViewFragment;
import com.rennonix.ga.model.game.GamePageAdvertInfo;
import com.rennonix.ga.model.game.GamePageTopTab;

/**
 * Pages of the game home's top tabs: one fragment per tab, and the title HomeGameTabView shows on
 * that tab. Made from the game page's top tabs, a tab with a page is that web page, the tab
 * "recommend" the native recommend tab and one without is the game tab.
 */
public class GameTabPageAdapter extends FragmentPagerAdapter {

    private final List<String> titles;
    private final List<Fragment> pages;
    private final FragmentManager fragmentManager;
    public GamePageTopTab gamePageTopTab;
    /** The url of the native recommend tab (a top tab with a web address is a web tab). */
    public static final String RECOMMEND_TAB = "recommend";

    public GameTabPageAdapter(FragmentManager fm, List<String> titles, List<Fragment> pages) {
        super(fm);
        this.fragmentManager = fm;
        this.titles = titles;
        this.pages = pages;
    }

    public GameTabPageAdapter(HomeGameMainTabFragment host, FragmentManager fm, GamePageTopTab gamePageTopTab) {
        this(fm, null, null);
        this.gamePageTopTab = gamePageTopTab;
    }

    @Override
    public Fragment getItem(int position) {
        if (gamePageTopTab == null) {
            return pages.get(position);
        }
        String url = gamePageTopTab.getTopTabList().get(position).getUrl();
        if (url == null || url.isEmpty()) {
            return new HomeGameTabFragment();
        }
        if (RECOMMEND_TAB.equals(url)) {
            return GameRecommendFragment.newInstance();
        }
        GameRecommendWebViewFragment web = new GameRecommendWebViewFragment();
        web.tabIndex = position;
        return web;
    }

    @Override
    public int getCount() {
        return gamePageTopTab == null ? pages.size() : gamePageTopTab.getTopTabList().size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return gamePageTopTab == null ? titles.get(position) : gamePageTopTab.getTopTabList().get(position).getTitle();
    }

    /** A page is kept by its tab's place, title and address: a tab that new top tabs change gets a new page. */
    @Override
    public long getItemId(int position) {
        if (gamePageTopTab == null) {
            return position;
        }
        GamePageAdvertInfo tab = gamePageTopTab.getTopTabList().get(position);
        return (position + "\n" + tab.getTitle() + "\n" + tab.getUrl()).hashCode();
    }

    /**
     * A page that leaves the pager is removed with its child fragments, not only detached: a page
     * shown again is made anew, so its view is created without saved state only while it has no
     * children yet (HomeGameTabFragment adds its areas then).
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentManager.beginTransaction().remove((Fragment) object).commitNowAllowingStateLoss();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}

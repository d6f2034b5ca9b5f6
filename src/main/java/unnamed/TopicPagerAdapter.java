package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailTabBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of a circle's page, each a tab fragment with its title; every tab reports loading
 * and refreshes to the page's callbacks.
 */
public class TopicPagerAdapter extends FragmentPagerAdapter {

    public static final String TAG = TopicPagerAdapter.class.getSimpleName();

    public final List<GameCircleDetailTabBaseFragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    public LoadingCallback loadingCallback;
    public RefreshCallback refreshCallback;

    public TopicPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(GameCircleDetailTabBaseFragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        GameCircleDetailTabBaseFragment fragment = fragments.get(position);
        fragment.setLoadingCallback(loadingCallback);
        fragment.setRefreshCallback(refreshCallback);
        return fragment;
    }

    /** The tab fragment as the pager holds it (a restored one after recreation), or null. */
    public GameCircleDetailTabBaseFragment getFragment(int position) {
        if (position < 0 || position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
    }

    public GameCircleDetailTabBaseFragment getTabFragment(int position) {
        return getFragment(position);
    }

    @Override
    public Object instantiateItem(android.view.ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof GameCircleDetailTabBaseFragment) {
            GameCircleDetailTabBaseFragment fragment = (GameCircleDetailTabBaseFragment) item;
            fragment.setLoadingCallback(loadingCallback);
            fragment.setRefreshCallback(refreshCallback);
            fragments.set(position, fragment);
        }
        return item;
    }

    /** Each tab fragment is its own item, so a rebuilt set of tabs doesn't get the old ones back. */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.rennonix.ga.client.guild.GuildMainFragment;
import com.rennonix.ga.client.happycity.HappyCityFragment;
import com.rennonix.ga.client.home.game.HomeGameMainTabFragment;
import com.rennonix.ga.client.message.MessageMainFragment;
import com.rennonix.ga.client.user.info.MySelfFragment;

/**
 * The five home pages in tab order: message, guild, discovery, happy city, me. The discovery page
 * is the game home's top-tab pager, whose game tab is HomeGameTabFragment. Keeps the page
 * fragments it has made so that the tab strip can reach them.
 */
public class HomePageAdapter extends FragmentPagerAdapter {

    private final SparseArray<Fragment> fragments = new SparseArray<>();

    public HomePageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MessageMainFragment.newInstance();
            case 1:
                return new GuildMainFragment();
            case 2:
                return HomeGameMainTabFragment.newInstance();
            case 3:
                return HappyCityFragment.newInstance();
            default:
                return MySelfFragment.newInstance();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return 5;
    }

    /** The page's fragment, or null before the pager made it. */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    /** The discovery page is the game circles' page while they are enabled. */
    public boolean isDiscoveryTabEnabled() {
        return ServiceLocator.getGameCircleManager().isGameCircleEnabled();
    }
}

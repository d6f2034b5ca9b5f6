/*
 * Holds the chart pages and their tab titles as two lists, which addFragment keeps at matching
 * indices, and serves them to the pager by position.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/** The guild inner chart's pages, each with its tab title, in the order added. */
public class ChartPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ChartPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Add every page before giving the adapter to a ViewPager, as nothing here calls
     * notifyDataSetChanged.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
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

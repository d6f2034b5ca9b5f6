package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the game home's top tabs: one fragment per tab, and the title HomeGameTabView shows on
 * that tab.
 */
public class GameTabPageAdapter extends FragmentStatePagerAdapter {

    private final List<String> titles;
    private final List<Fragment> pages;

    public GameTabPageAdapter(FragmentManager fm, List<String> titles, List<Fragment> pages) {
        super(fm);
        this.titles = titles;
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

/*
 * Creates a new top list fragment for each page the pager asks for. The page position goes into
 * its arguments under gameTypeKey, so page 0 gets type 0 and page 2 gets type 2.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rennonix.ga.client.home.game.recommand.GameTopListFragment;

/** The ranking screen's three pages: the top list of game type 0, 1 and 2. */
public class TopListPagerAdapter extends FragmentPagerAdapter {

    public TopListPagerAdapter(Activity activity, FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        GameTopListFragment fragment = new GameTopListFragment();
        Bundle args = new Bundle();
        // Passing the type through arguments rather than a setter lets the fragment read it back
        // after the system recreates it.
        args.putInt(GameTopListFragment.gameTypeKey, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }
}

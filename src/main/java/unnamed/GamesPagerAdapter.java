/*
 * Gives the games page's pager one new GameTabFragment per page of eight games. Each page is told
 * only its index, under the "tab" argument key.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rennonix.ga.client.chatting.av.room.GameTabFragment;
import com.rennonix.ga.client.chatting.av.room.GamesFragment;

/**
 * The pages of the games page: eight games each (at least one page, which may be empty).
 */
public class GamesPagerAdapter extends FragmentPagerAdapter {

    static final int PAGE_SIZE = 8;

    private final GamesFragment fragment;

    public GamesPagerAdapter(GamesFragment fragment, FragmentManager manager) {
        super(manager);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // This is ceiling division. 17 games give (17+7)/8 = 3 pages and 16 give 2. With no games,
        // the max still keeps one empty page.
        return Math.max(1, (fragment.games.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    @Override
    public Fragment getItem(int position) {
        GameTabFragment page = new GameTabFragment();
        Bundle args = new Bundle();
        args.putInt("tab", position);
        page.setArguments(args);
        return page;
    }
}

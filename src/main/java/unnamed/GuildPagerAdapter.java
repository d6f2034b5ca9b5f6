package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.rennonix.ga.client.guild.GuildHomeFragmentV3;
import com.rennonix.ga.client.guild.GuildRevisionFragment;
import com.rennonix.ga.client.guild.GuildTribeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The guild tab's pages: the tribe page, and the guild's home while the user is in a guild. The
 * owner adds and drops the home page (fragments) and tells the pager.
 */
public class GuildPagerAdapter extends FragmentStatePagerAdapter {

    public final GuildRevisionFragment owner;
    public final List<Fragment> fragments = new ArrayList<>();

    public GuildPagerAdapter(GuildRevisionFragment owner, FragmentManager fragmentManager, boolean inGuild) {
        super(fragmentManager);
        this.owner = owner;
        fragments.add(GuildTribeFragment.newInstance());
        if (inGuild) {
            fragments.add(GuildHomeFragmentV3.newInstance(ServiceLocator.getGuildManager().getMyGuildId()));
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /** Pages are looked up again after a change, so a dropped home page goes away. */
    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "\u516c\u4f1a\u90e8\u843d" : "\u6211\u7684\u516c\u4f1a";
    }
}

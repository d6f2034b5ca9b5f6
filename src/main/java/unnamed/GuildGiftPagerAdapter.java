package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rennonix.ga.client.guild.giftpackage.GuildGiftActivity;
import com.rennonix.ga.client.guild.giftpackage.NewGiftFragment;

/**
 * The guild gift page's pages: the packages the guild hands out.
 */
public class GuildGiftPagerAdapter extends FragmentPagerAdapter {

    public GuildGiftPagerAdapter(GuildGiftActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return new NewGiftFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }
}

package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rennonix.ga.client.guild.giftpackage.GuildGiftActivity;
import com.rennonix.ga.client.guild.giftpackage.MyGiftPackageFragment;
import com.rennonix.ga.client.guild.giftpackage.NewGiftFragment;

/**
 * The guild gift page's two pages: the packages the guild hands out, and the user's gift records
 * (the serials and vouchers he has fetched).
 */
public class GuildGiftPagerAdapter extends FragmentPagerAdapter {

    public GuildGiftPagerAdapter(GuildGiftActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new NewGiftFragment() : new MyGiftPackageFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}

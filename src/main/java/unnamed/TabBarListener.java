package unnamed;

import android.support.v4.view.ViewPager;

import com.rennonix.ga.client.guild.GuildRevisionFragment;

/**
 * The guild tab turned to another page: its title bar shows the tab row on the guild's home page
 * only.
 */
public class TabBarListener extends ViewPager.SimpleOnPageChangeListener {

    private final GuildRevisionFragment fragment;

    public TabBarListener(GuildRevisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.onGuildStateChanged(ServiceLocator.getGuildManager().isInGuild());
    }
}

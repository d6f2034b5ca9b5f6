package unnamed;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildRevisionTabView;

/**
 * Tab selection in the guild pager's tab header: the selected tab's label turns purple, the
 * unselected one goes back to the normal colour, and the pager moves to the selected page. On a
 * circle's page: the bottom action bar follows the selected tab.
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    private GuildRevisionTabView tabView;
    private ViewPager viewPager;
    private com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment circleFragment;

    public TabSelectedListener(GuildRevisionTabView tabView, ViewPager viewPager) {
        this.tabView = tabView;
        this.viewPager = viewPager;
    }

    public TabSelectedListener(com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment fragment) {
        this.circleFragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (circleFragment != null) {
            circleFragment.updateActionBar(tab);
            return;
        }
        setLabelColor(tab, R.color.purple_2);
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (circleFragment != null) {
            return;
        }
        setLabelColor(tab, R.color.guild_tab_text_normal);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void setLabelColor(TabLayout.Tab tab, int colorRes) {
        View custom = tab.getCustomView();
        if (custom != null) {
            TextView label = (TextView) custom.findViewById(R.id.tab_text);
            label.setTextColor(tabView.getResources().getColor(colorRes));
        }
    }
}

package unnamed;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.home.game.HomeGameTabView;

/**
 * Tab selection in the game home's tab strip: recolours the tab titles, switches the right button
 * between search and refresh for the picked index, then tells the callback.
 */
public class TabSelectedWrapper implements TabLayout.OnTabSelectedListener {

    private final HomeGameTabView tabView;
    private final TabSelectedCallback callback;

    public TabSelectedWrapper(HomeGameTabView tabView, TabSelectedCallback callback) {
        this.tabView = tabView;
        this.callback = callback;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setTitleColor(tab, R.color.game_select_color);
        tabView.setRightRefreshButton(tab.getPosition());
        if (callback != null) {
            callback.onTabSelected(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTitleColor(tab, R.color.game_unselect_color);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void setTitleColor(TabLayout.Tab tab, int colorRes) {
        View custom = tab.getCustomView();
        if (custom != null) {
            TextView title = (TextView) custom.findViewById(R.id.home_classify_tab_tv);
            title.setTextColor(tabView.getResources().getColor(colorRes));
        }
    }
}

package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennonix.ga.R;

/**
 * A tab-style title bar that can also show a plugin's own tabs (a row of text tabs, one
 * selected) and a menu button, whose taps go to menuClickListener.
 */
public abstract class TabBar extends ViewPagerTabBar {

    public android.view.View.OnClickListener menuClickListener;
    private HcTabBar pluginTabs;

    protected TabBar(FragmentActivity activity, int layoutRes) {
        super(activity, layoutRes);
        if (view instanceof ViewGroup) {
            ImageView menu = new ImageView(activity);
            menu.setId(R.id.tab_bar_menu);
            menu.setImageResource(R.drawable.tab_more_selector_white);
            menu.setOnClickListener(v -> {
                if (menuClickListener != null) {
                    menuClickListener.onClick(v);
                }
            });
            ((ViewGroup) view).addView(menu);
        }
    }

    /** Shows these tabs in the bar, the one at selectedIndex selected. */
    public void setTabs(String[] titles, int selectedIndex) {
        if (pluginTabs == null) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            ((ViewGroup) view).addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            pluginTabs = new HcTabBar(row);
        }
        pluginTabs.setTabs(titles, selectedIndex);
    }
}

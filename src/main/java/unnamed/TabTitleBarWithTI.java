package unnamed;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.rennonix.ga.R;

/**
 * Tab-style title bar with a title (T) and a menu icon (I) at the end; a tap on the icon reports
 * menuItem at position 0.
 */
public class TabTitleBarWithTI extends TabTitleBarWithT {

    public final MenuItem menuItem = new MenuItem();
    protected final ImageView menuView;

    public TabTitleBarWithTI(FragmentActivity activity) {
        super(activity, R.layout.tab_title_bar_ti);
        this.menuItem.icon = R.drawable.tab_bar_menu_icon;
        this.menuView = (ImageView) view.findViewById(R.id.tab_bar_menu);
        menuView.setImageResource(menuItem.icon);
        menuView.setOnClickListener(new TabBarMenuClickListener(this));
    }

    /** The bar's icon reports the first entry given. */
    @Override
    public void setMenuItems(java.util.List<MenuItem> items) {
        super.setMenuItems(items);
        if (!items.isEmpty()) {
            menuItem.id = items.get(0).id;
            menuItem.title = items.get(0).title;
        }
    }

    void onMenuClick() {
        dispatchMenuItemClick(0, menuItem, menuView);
    }
}

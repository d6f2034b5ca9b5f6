package unnamed;

import android.view.View;

/**
 * Told when an entry of a title bar's menu is tapped: its position in the menu, the entry and the
 * view that was tapped.
 */
public interface MenuItemClickListener {

    void onMenuItemClick(int position, MenuItem menuItem, View view);
}

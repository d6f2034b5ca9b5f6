package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A toolbar fragment's title bar: a view built from a layout (a TToolbar), and the listener its
 * menu entries report to.
 */
public abstract class TabBarBase {

    protected final FragmentActivity activity;
    protected final View view;
    public MenuItemClickListener menuItemClickListener;

    protected TabBarBase(FragmentActivity activity, int layoutRes) {
        this.activity = activity;
        // inflated against a parent so that the bar keeps its layout's height
        this.view = LayoutInflater.from(activity).inflate(layoutRes, new android.widget.FrameLayout(activity), false);
    }

    public View getView() {
        return view;
    }

    /** Reports a tap on a menu entry; nothing happens while no listener is set. */
    protected void dispatchMenuItemClick(int position, MenuItem menuItem, View v) {
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuItemClick(position, menuItem, v);
        }
    }
}

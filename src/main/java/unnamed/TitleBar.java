package unnamed;

import android.app.AlertDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A title bar with a back button, a title and a menu button; a tap on the menu button lists the
 * menu's items and reports the one chosen. Its colours, icons and shadow are set by the page.
 */
public class TitleBar extends TabBarBase {

    private final TextView backView;
    private final TextView titleView;
    private final TextView menuView;
    private final List<MenuItem> menuItems = new ArrayList<>();
    private final float shadow;

    public TitleBar(FragmentActivity activity) {
        super(activity, R.layout.text_title_bar);
        backView = (TextView) view.findViewById(R.id.text_title_bar_left);
        titleView = (TextView) view.findViewById(R.id.text_title_bar_title);
        menuView = (TextView) view.findViewById(R.id.text_title_bar_right);
        shadow = 4 * activity.getResources().getDisplayMetrics().density;
        backView.setText("");
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(v -> activity.onBackPressed());
        menuView.setText("");
        menuView.setOnClickListener(v -> showMenuItems());
    }

    private void showMenuItems() {
        if (menuItems.isEmpty()) {
            return;
        }
        String[] titles = new String[menuItems.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = menuItems.get(i).title;
        }
        new AlertDialog.Builder(activity)
                .setItems(titles, (dialog, which) -> dispatchMenuItemClick(which, menuItems.get(which), menuView))
                .show();
    }

    /** The bar is moved down by the status bar's height (px) when the page lies under it. */
    public void setStatusBarPadding(int top) {
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    public void setBackgroundRes(int res) {
        view.setBackgroundResource(res);
    }

    /** Paints the bar with the colour resource given. */
    public void setColorRes(int colorRes) {
        view.setBackgroundColor(activity.getResources().getColor(colorRes));
    }

    public void setTextColorRes(int colorRes) {
        titleView.setTextColor(activity.getResources().getColor(colorRes));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Only the title shows: no back or menu button. */
    public void showTitleOnly() {
        backView.setVisibility(View.GONE);
        menuView.setVisibility(View.GONE);
    }

    public void showMenu() {
        menuView.setVisibility(View.VISIBLE);
    }

    public void hideMenu() {
        menuView.setVisibility(View.GONE);
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    public void setMenuIcon(int iconRes) {
        menuView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public void setBackIcon(int iconRes) {
        backView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    /** The items the menu button lists, in this order. */
    public void setMenuItems(List<MenuItem> items) {
        menuItems.clear();
        menuItems.addAll(items);
    }

    public void showShadow() {
        view.setElevation(shadow);
    }

    public void hideShadow() {
        view.setElevation(0);
    }

    public View getBarView() {
        return view;
    }

    /** The bar stays in its main state: no page here switches it to the vice state. */
    public boolean isViceState() {
        return false;
    }
}

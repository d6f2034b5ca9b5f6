package unnamed;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A title bar with the pager's tabs (each with a badge), text items on its left and right, and a
 * row of action entries below. A tap on a tab turns the pager; a tap on an item or entry goes to
 * the bar's menu listener; each page change goes to menuListener.
 */
public class TabBarView extends TabBarBase {

    public TabMenuListener menuListener;
    private ViewPager viewPager;
    private final LinearLayout tabRow;
    private final LinearLayout leftRow;
    private final LinearLayout rightRow;
    private final LinearLayout itemRow;
    private final List<MenuItem> leftItems = new ArrayList<>();
    private final List<MenuItem> rightItems = new ArrayList<>();
    private final List<MenuItem> items = new ArrayList<>();
    private final List<Boolean> badges = new ArrayList<>();

    public TabBarView(FragmentActivity activity) {
        super(activity, R.layout.tab_bar_view);
        tabRow = (LinearLayout) view.findViewById(R.id.tab_bar_tabs);
        leftRow = (LinearLayout) view.findViewById(R.id.tab_bar_left);
        rightRow = (LinearLayout) view.findViewById(R.id.tab_bar_right);
        itemRow = (LinearLayout) view.findViewById(R.id.tab_bar_items);
    }

    /** Shows a tab per page of the pager (its page title) and follows its page changes. */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (menuListener != null) {
                    menuListener.onTabSelected(position);
                }
            }
        });
        tabRow.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View tab = LayoutInflater.from(activity).inflate(R.layout.view_main_tab_item, tabRow, false);
            ((TextView) tab.findViewById(R.id.main_tab_text)).setText(adapter.getPageTitle(i));
            final int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            tabRow.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            showBadge(i);
        }
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            tabRow.getChildAt(i).setSelected(i == position);
        }
    }

    /** Shows or hides the badge of the tab at position. */
    public void setBadgeVisible(int position, boolean visible) {
        while (badges.size() <= position) {
            badges.add(false);
        }
        badges.set(position, visible);
        showBadge(position);
    }

    /** Whether the tab at position shows its badge. */
    public boolean isBadgeVisible(int position) {
        return position < badges.size() && badges.get(position);
    }

    private void showBadge(int position) {
        if (position < tabRow.getChildCount()) {
            tabRow.getChildAt(position).findViewById(R.id.main_tab_badge)
                    .setVisibility(isBadgeVisible(position) ? View.VISIBLE : View.GONE);
        }
    }

    /** The row of action entries below the tabs. */
    public void setItems(List<MenuItem> entries) {
        items.clear();
        items.addAll(entries);
        fill(itemRow, items);
    }

    public void addLeftItem(MenuItem item) {
        if (!leftItems.contains(item)) {
            leftItems.add(item);
            fill(leftRow, leftItems);
        }
    }

    public void addRightItem(MenuItem item) {
        if (!rightItems.contains(item)) {
            rightItems.add(item);
            fill(rightRow, rightItems);
        }
    }

    /** Puts the item at index among the right items. */
    public void insertItem(int index, MenuItem item) {
        rightItems.remove(item);
        rightItems.add(Math.min(index, rightItems.size()), item);
        fill(rightRow, rightItems);
    }

    public void removeRightItem(MenuItem item) {
        if (rightItems.remove(item)) {
            fill(rightRow, rightItems);
        }
    }

    public List<MenuItem> getRightItems() {
        return new ArrayList<>(rightItems);
    }

    /** The view showing the item, null when the bar doesn't show it. */
    public View findItemView(MenuItem item) {
        int index = rightItems.indexOf(item);
        return index < 0 ? null : rightRow.getChildAt(index);
    }

    private void fill(LinearLayout row, List<MenuItem> list) {
        row.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            MenuItem item = list.get(i);
            View entry;
            if (item.icon != 0 && (item.title == null || item.title.isEmpty())) {
                ImageView icon = new ImageView(activity);
                icon.setImageResource(item.icon);
                entry = icon;
            } else {
                TextView text = new TextView(activity);
                text.setText(item.title);
                if (item.icon != 0) {
                    text.setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0);
                }
                entry = text;
            }
            int padding = ToastUtil.dpToPx(activity, 8);
            entry.setPadding(padding, padding, padding, padding);
            final int position = i;
            entry.setOnClickListener(v -> dispatchMenuItemClick(position, item, v));
            row.addView(entry);
        }
    }
}

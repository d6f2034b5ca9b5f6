package unnamed;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A title bar that can show a row of tabs for a ViewPager: one tab per page (the adapter's page
 * title), the current page's tab selected; a tap on a tab turns the pager to its page, and each
 * page change is also told to pageListener.
 */
public abstract class ViewPagerTabBar extends TabBarBase {

    public ViewPager.OnPageChangeListener pageListener;
    protected ViewPager viewPager;
    protected List<MenuItem> menuItems = new ArrayList<>();
    private LinearLayout tabRow;

    protected ViewPagerTabBar(FragmentActivity activity, int layoutRes) {
        super(activity, layoutRes);
    }

    public abstract void setTitle(CharSequence title);

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
            }
        });
    }

    /** Builds the tab row from the pager's pages (again after the pages changed). */
    public void setupTabs() {
        if (viewPager == null || viewPager.getAdapter() == null || !(view instanceof ViewGroup)) {
            return;
        }
        if (tabRow == null) {
            tabRow = new LinearLayout(activity);
            tabRow.setOrientation(LinearLayout.HORIZONTAL);
            ((ViewGroup) view).addView(tabRow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        tabRow.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(activity);
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            int padding = ToastUtil.dpToPx(activity, 8);
            tab.setPadding(padding, 0, padding, 0);
            final int page = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(page));
            tabRow.addView(tab);
        }
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; tabRow != null && i < tabRow.getChildCount(); i++) {
            tabRow.getChildAt(i).setSelected(i == position);
        }
    }

    public void setMenuItems(List<MenuItem> items) {
        menuItems = new ArrayList<>(items);
    }

    public void showTabBar() {
        if (tabRow != null) {
            tabRow.setVisibility(View.VISIBLE);
        }
    }

    public void hideTabBar() {
        if (tabRow != null) {
            tabRow.setVisibility(View.GONE);
        }
    }
}

package unnamed;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs inside a LinearLayout, exactly one of them selected (marked with
 * View.setSelected). The happy city plugin names the tabs.
 */
public class HcTabBar {

    public final List<HcTab> tabs = new ArrayList<HcTab>();
    private final LinearLayout container;
    private int selectedIndex = -1;

    public HcTabBar(LinearLayout container) {
        this.container = container;
    }

    /** Replaces the tabs with one per title and selects selectedIndex (none if out of range). */
    public void setTabs(String[] titles, int selectedIndex) {
        container.removeAllViews();
        tabs.clear();
        this.selectedIndex = -1;
        for (int i = 0; i < titles.length; i++) {
            TextView view = new TextView(container.getContext());
            view.setText(titles[i]);
            view.setGravity(Gravity.CENTER);
            container.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            HcTab tab = new HcTab(this, i, view);
            view.setOnClickListener(new HcTabClickListener(tab));
            tabs.add(tab);
        }
        if (selectedIndex >= 0 && selectedIndex < tabs.size()) {
            tabs.get(selectedIndex).select();
        }
    }

    public HcTab getTab(int index) {
        return tabs.get(index);
    }

    /** -1 while no tab is selected. */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    void onTabSelected(int index) {
        selectedIndex = index;
        for (HcTab tab : tabs) {
            tab.view.setSelected(tab.index == index);
        }
    }
}

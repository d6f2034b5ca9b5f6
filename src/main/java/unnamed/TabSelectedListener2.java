package unnamed;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.gamecircles.notice.GameCircleMessageActivity;

/**
 * A tab of the message centre chosen: its page shows, its messages are marked read, its red
 * point goes, and its label turns blue (the other's back to grey).
 */
public class TabSelectedListener2 implements TabLayout.OnTabSelectedListener {

    private final GameCircleMessageActivity activity;

    public TabSelectedListener2(GameCircleMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
        activity.markTabMessageRead(tab.getPosition());
        activity.updateReadPointViewRead(tab.getPosition());
        setLabelColor(tab, R.color.main_blue_color);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setLabelColor(tab, R.color.sub_title_text_color);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void setLabelColor(TabLayout.Tab tab, int colorRes) {
        if (tab.getCustomView() != null) {
            ((TextView) tab.getCustomView().findViewById(R.id.btn_tab)).setTextColor(activity.getResources().getColor(colorRes));
        }
    }
}

package unnamed;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.rennonix.ga.R;

/** A tap on one of the ranking screen's tabs turns the pager to that tab's page. */
public class TopListTabClickListener implements View.OnClickListener {

    private final Activity activity;

    public TopListTabClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        int page = id == R.id.top_list_tab_new_click ? 0 : id == R.id.top_list_tab_hot_click ? 1 : 2;
        ((ViewPager) activity.findViewById(R.id.top_list_pager)).setCurrentItem(page);
    }
}

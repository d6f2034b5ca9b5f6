package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.client.home.HomePageIndicator;

/** A tap on a home tab shows its page: the tab's place in the tab row is the page's index. */
public class HomePageIndicatorClickListener implements View.OnClickListener {

    private final HomePageIndicator indicator;

    public HomePageIndicatorClickListener(HomePageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        indicator.setCurrentItem(((ViewGroup) v.getParent()).indexOfChild(v));
    }
}

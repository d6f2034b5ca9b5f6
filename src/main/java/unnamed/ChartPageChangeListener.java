/*
 * Reports each page the user turns to as an analytics event, with the page index plus one as its
 * type, so the first page is sent as "1".
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.rennonix.ga.client.guild.chart.GuildInnerChartFragment;

/** Counts which chart (1 contribution, 2 rich) the user turns to. */
public class ChartPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public ChartPageChangeListener(GuildInnerChartFragment fragment) {
    }

    @Override
    public void onPageSelected(int position) {
        EventTracker.track("640002150001", "type", String.valueOf(position + 1));
    }
}

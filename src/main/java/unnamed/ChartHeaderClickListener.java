/*
 * Tapping the header reloads each chart tab from its first entry: it walks the fragments of the
 * chart fragment's own manager and asks each tab's list adapter to load again.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.chart.GuildInnerChartFragment;
import com.rennonix.ga.client.guild.chart.GuildInnerChartTabFragment;

/** The chart page's header: reads the shown charts again. */
public class ChartHeaderClickListener implements View.OnClickListener {

    private final GuildInnerChartFragment fragment;

    public ChartHeaderClickListener(GuildInnerChartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        for (Fragment page : fragment.getFragmentManager().getFragments()) {
            // Only tab pages with a live view yield a list; other fragments, and pages whose view
            // is gone, are skipped.
            View list = page instanceof GuildInnerChartTabFragment && page.getView() != null
                    ? page.getView().findViewById(R.id.guild_inner_chart_list) : null;
            if (list != null) {
                ((ChartListAdapter) ((RecyclerView) list).getAdapter()).loadData(0);
            }
        }
    }
}

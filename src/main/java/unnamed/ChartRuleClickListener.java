package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.chart.GuildInnerChartTabFragment;

/** Closes the chart's notice for good (the guild manager remembers it per chart type). */
public class ChartRuleClickListener implements View.OnClickListener {

    private final GuildInnerChartTabFragment fragment;

    public ChartRuleClickListener(GuildInnerChartTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ServiceLocator.getGuildManager().closeGuildInnerChartNotice(fragment.chartType);
        fragment.noticeView.setVisibility(View.GONE);
    }
}

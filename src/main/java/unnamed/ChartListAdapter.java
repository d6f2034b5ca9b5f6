/*
 * Fills a list with one guild inner chart. loadData asks the guild manager for the chart of this
 * adapter's type. On success it swaps in the members and their amounts, which stay two parallel
 * lists matched by index. Each row shows the rank (index plus one, so index 0 reads "1. " and the
 * name), the name and the amount.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.chart.GuildInnerChartTabFragment;
import com.rennonix.ga.model.guild.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One guild inner chart as the server ranks it: each member's place, name and amount (red diamonds
 * given for type 1, T-beans spent for type 2).
 */
public class ChartListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int chartType;
    private final GuildInnerChartTabFragment fragment;
    private final List<GuildMemberInfo> members = new ArrayList<>();
    /**
     * Holds the amount of the member at the same index in members; the two lists are only ever
     * filled together.
     */
    private final List<Long> amounts = new ArrayList<>();

    public ChartListAdapter(int chartType, GuildInnerChartTabFragment fragment) {
        this.chartType = chartType;
        this.fragment = fragment;
    }

    /** Reads the chart from the server; a failure shows its message. */
    @SuppressWarnings("unchecked")
    public void loadData(int begin) {
        ServiceLocator.getGuildManager().requestGuildInnerChart(chartType, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                // On a failure the rows already shown stay as they were, and only the server's
                // message is shown.
                if (code != 0) {
                    ToastHelper.show(fragment.getActivity(), message);
                    return;
                }
                members.clear();
                amounts.clear();
                // Members come in data[0] and their amounts in data[1]; clearing first replaces
                // the old chart instead of appending to it.
                members.addAll((List<GuildMemberInfo>) data[0]);
                amounts.addAll((List<Long>) data[1]);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows reuse the gift-package item layout; the ViewHolder is subclassed inline because the
        // base class is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_gift_package, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GuildMemberInfo member = members.get(position);
        ((TextView) holder.itemView.findViewById(R.id.my_gift_name)).setText((position + 1) + ". " + member.name);
        ((TextView) holder.itemView.findViewById(R.id.my_gift_serial)).setText(String.valueOf(amounts.get(position)));
    }
}

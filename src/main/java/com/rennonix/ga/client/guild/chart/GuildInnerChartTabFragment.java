/*
 * Renders one chart page whose type comes from the "chart_type" argument. onCreate reads the type,
 * and onCreateView builds a vertical RecyclerView with a list adapter for that type, styles the
 * header by type and sets the notice's visibility from guild-manager flags. Data loads as soon as
 * the view exists, through adapter.loadData(0), while the lazy-load hook does nothing.
 */
package com.rennonix.ga.client.guild.chart;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.client.common.app.LazyFragment;

import unnamed.ChartListAdapter;
import unnamed.ChartRuleClickListener;
import unnamed.ServiceLocator;

public class GuildInnerChartTabFragment extends LazyFragment {
    /**
     * Callers in this code pass 1 or 2. Any other value gets no type styling and uses the
     * contribution-notice branch.
     */
    public int chartType;

    View contentView;
    ImageView iconView;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ChartListAdapter adapter;
    public View noticeView;
    TextView tipText;
    ImageView ruleButton;

    /**
     * The type is stored in the arguments bundle, which the framework keeps across recreation, so
     * onCreate can read it back.
     */
    public static GuildInnerChartTabFragment newInstance(int chartType) {
        GuildInnerChartTabFragment fragment = new GuildInnerChartTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("chart_type", chartType);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        chartType = getArguments().getInt("chart_type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427754, container, false);

        contentView = view.findViewById(2131297649);
        iconView = (ImageView) view.findViewById(2131297652);
        recyclerView = (RecyclerView) view.findViewById(2131297663);
        noticeView = view.findViewById(2131297661);
        tipText = (TextView) view.findViewById(2131297662);
        ruleButton = (ImageView) view.findViewById(2131297651);
        adapter = new ChartListAdapter(chartType, this);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // customize ui
        if (chartType == 2) {
            contentView.setBackgroundColor(getResources().getColor(2131099951));
            iconView.setImageResource(2131230873);
            tipText.setText("*\u6d88\u8d39T\u8c46\u6570\u91cf\u76f8\u540c\u65f6\uff0c\u6309\u6d88\u8d39\u65f6\u95f4\u8f83\u65e9\u4f18\u5148\u6392\u5217");
        } else if (chartType == 1) {
            contentView.setBackgroundColor(getResources().getColor(2131099950));
            iconView.setImageResource(2131230872);
            tipText.setText("*\u6350\u732e\u7ea2\u94bb\u6570\u91cf\u76f8\u540c\u65f6\uff0c\u6309\u6350\u732e\u65f6\u95f4\u8f83\u65e9\u4f18\u5148\u6392\u5217");
        }

        // For type 2 the notice needs both conditions: the user is a guild admin or the chairman,
        // and the rich-notice flag is set. An admin with the flag unset gets GONE. Every other
        // type shows the notice only when the contribution flag is set.
        if (chartType == 2) {
            boolean isAdmin = ServiceLocator.getGuildManager().getMyMemberInfo().isGuildAdmin() ||
                    ServiceLocator.getGuildManager().isMyGuildChairman();
            if (isAdmin && ServiceLocator.getGuildManager().getGuildInnerChartNoticeRich()) {
                noticeView.setVisibility(View.VISIBLE);
            } else {
                noticeView.setVisibility(View.GONE);
            }
        } else {
            if (ServiceLocator.getGuildManager().getGuildInnerChartNoticeContribution()) {
                noticeView.setVisibility(View.VISIBLE);
            } else {
                noticeView.setVisibility(View.GONE);
            }
        }

        ruleButton.setOnClickListener(new ChartRuleClickListener(this));
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is set in onCreateView, which runs before this method, so loading starts
        // every time the view is created rather than waiting for the lazy hook.
        if (adapter != null) {
            adapter.loadData(0);
        }
    }

    /**
     * Left empty, so the base class's lazy trigger loads nothing for this page.
     */
    @Override
    protected final void lazyLoadData() {
    }
}

/*
 * Builds a two-tab chart screen: a ViewPager holds tab fragments for chart types 1 and 2, labelled
 * from string resources, and a TabLayout mirrors the pager. Page changes go to a listener that
 * holds this fragment, an analytics event is logged each time the view is built, and clicks on the
 * empty view go to a header click listener.
 */
package com.rennonix.ga.client.guild.chart;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.ChartHeaderClickListener;
import unnamed.ChartPageChangeListener;
import unnamed.ChartPagerAdapter;
import unnamed.EventTracker;

public class GuildInnerChartFragment extends BaseFragment {
    View emptyView;
    TabLayout tabLayout;
    ViewPager viewPager;
    RecyclerView recyclerView;

    public static GuildInnerChartFragment newInstance() {
        GuildInnerChartFragment fragment = new GuildInnerChartFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131427753, container, false);

        // 初始化内容区域
        emptyView = view.findViewById(2131297650);
        tabLayout = (TabLayout) view.findViewById(2131297664);
        viewPager = (ViewPager) view.findViewById(2131297666);
        recyclerView = (RecyclerView) view.findViewById(2131297663);

        // The child fragment manager makes the tab fragments belong to this fragment's lifecycle,
        // not the activity's.
        ChartPagerAdapter adapter = new ChartPagerAdapter(getChildFragmentManager());
        adapter.addFragment(GuildInnerChartTabFragment.newInstance(1), getString(2131625269));
        adapter.addFragment(GuildInnerChartTabFragment.newInstance(2), getString(2131625273));

        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both tab fragments alive, so switching tabs does
        // not rebuild the other tab's view.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ChartPageChangeListener(this));
        EventTracker.onEvent("640002150001");

        // 设置当前页
        viewPager.setCurrentItem(0);

        // 设置tabLayout
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates the tabs from the adapter's page titles, so it must run after
        // setAdapter. The selected and unselected text colors then come from the same resource, so
        // the two states look alike.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(getResources().getColor(2131100179), getResources().getColor(2131100179));

        // The null check lets the screen work with a layout that has no view under this id.
        if (emptyView != null) {
            emptyView.setOnClickListener(new ChartHeaderClickListener(this));
        }
        return view;
    }
}

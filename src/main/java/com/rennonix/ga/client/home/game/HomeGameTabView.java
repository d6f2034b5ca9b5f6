/*
 * Builds the game channel's tab bar from a TabLayout and a text button on the right. A caller
 * first links the bar to a ViewPager with setupWithViewPager, which lets the TabLayout create one
 * tab per pager page. It then calls populateTabs to give each tab a custom title view.
 * setTabRedPointVisible only works on tabs that already have that custom view. The right button's
 * label switches between refresh and search by page index, and the caller supplies its click
 * handling.
 */
package com.rennonix.ga.client.home.game;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;

import unnamed.TabSelectedCallback;
import unnamed.GameTabPageAdapter;
import unnamed.TabSelectedWrapper;

/**
 * 游戏频道的标签栏
 */
public class HomeGameTabView extends LinearLayout {

    private LayoutInflater inflater;

    private TabLayout tabLayout;

    private TextView rightButton;

    public HomeGameTabView(Context context) {
        this(context, null);
    }

    public HomeGameTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        // Inflating with this view as the root attaches the layout's children here, so the
        // findViewById calls below can find them.
        inflater.inflate(R.layout.cg_home_game_tab_view, this);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        rightButton = (TextView) findViewById(R.id.home_game_right_bt);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
    }

    public final void populateTabs(GameTabPageAdapter adapter) {
        // Tabs exist only after setupWithViewPager, so calling this earlier finds no tabs and does
        // nothing.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View inflate = inflater.inflate(R.layout.holder_home_tab_title_lay, null);
                TextView tabTitleTextView = (TextView) inflate.findViewById(R.id.home_classify_tab_tv);
                // Only the first tab is coloured as selected at build time; the other tabs keep
                // the colour from the title layout.
                if (i == 0) {
                    tabTitleTextView.setTextColor(getResources().getColor(R.color.game_select_color));
                }
                tabTitleTextView.setText(adapter.getPageTitle(i));
                tab.setCustomView(inflate);
            }
        }
    }

    public void setTabRedPointVisible(int position, boolean visible) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // Depends on populateTabs having set a custom view on this tab, and position must be a
        // valid tab index.
        View tabRedPointLay = tab.getCustomView().findViewById(R.id.layout_tab_red_context);
        if (visible) {
            tabRedPointLay.setVisibility(VISIBLE);
        } else {
            tabRedPointLay.setVisibility(GONE);
        }
    }

    public void setOnTabSelectedListener(TabSelectedCallback callback) {
        tabLayout.setOnTabSelectedListener(new TabSelectedWrapper(this, callback));
    }

    public void setHomeGameRightListen(OnClickListener l) {
        rightButton.setOnClickListener(l);
    }

    public void setRightRefreshButton(int index) {
        // Indexes 0 and 1 show the search label, and any higher index shows refresh; for example,
        // index 2 gives 刷新.
        if (index > 1) {
            rightButton.setText("刷新");
        } else {
            rightButton.setText("搜索游戏");
        }
    }
}

/*
 * Shows a ranking screen with pages in a ViewPager, under a header of three tab views and an
 * indicator image that follow the current page. The start page comes from the "game_tab_pos" extra
 * (default 0). selectTab updates the header for it before the pager moves there. All three tab
 * click targets share one listener, and page changes go through TopListPageChangeListener.
 */
package com.rennonix.ga.client.home.game.recommand;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import unnamed.ToastUtil;
import unnamed.TopListTabClickListener;
import unnamed.TopListBackClickListener;
import unnamed.TopListPageChangeListener;
import unnamed.TopListPagerAdapter;

public class GameTopListActivity extends AppCompatActivity {
    View tabAll;
    View tabTwo;
    View tabThree;
    ImageView tabIndicator;
    private TopListPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private View.OnClickListener tabClickListener = new TopListTabClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView or the
        // platform throws.
        requestWindowFeature(1);
        setContentView(2131427369);
        ToastUtil.applyTranslucentStatus(getWindow());
        this.pagerAdapter = new TopListPagerAdapter(this, getSupportFragmentManager());
        int position = getIntent().getIntExtra("game_tab_pos", 0);
        findViewById(2131299737).setOnClickListener(new TopListBackClickListener(this));
        findViewById(2131299731).setOnClickListener(this.tabClickListener);
        findViewById(2131299733).setOnClickListener(this.tabClickListener);
        findViewById(2131299732).setOnClickListener(this.tabClickListener);
        this.tabAll = findViewById(2131299638);
        this.tabTwo = findViewById(2131299603);
        this.tabThree = findViewById(2131299604);
        this.tabIndicator = (ImageView) findViewById(2131299648);
        this.viewPager = (ViewPager) findViewById(2131299547);
        this.viewPager.addOnPageChangeListener(new TopListPageChangeListener(this));
        this.viewPager.setAdapter(this.pagerAdapter);
        // The header is set directly here because setCurrentItem fires no page-selected callback
        // when the target is already the current page, as it is for position 0.
        selectTab(position);
        // An offscreen page limit of 3 keeps up to three pages on each side of the current one
        // alive when the user swipes away.
        this.viewPager.setOffscreenPageLimit(3);
        this.viewPager.setCurrentItem(position);
    }

    /**
     * Shows exactly one of the three tab views (0 is VISIBLE, 8 is GONE) and swaps the indicator
     * background to match. Positions outside 0 to 2 change nothing.
     */
    public void selectTab(int pos) {
        switch (pos) {
            case 0:
                this.tabAll.setVisibility(0);
                this.tabTwo.setVisibility(8);
                this.tabThree.setVisibility(8);
                this.tabIndicator.setBackgroundResource(2131230860);
                return;
            case 1:
                this.tabAll.setVisibility(8);
                this.tabTwo.setVisibility(0);
                this.tabThree.setVisibility(8);
                this.tabIndicator.setBackgroundResource(2131230859);
                return;
            case 2:
                this.tabAll.setVisibility(8);
                this.tabTwo.setVisibility(8);
                this.tabThree.setVisibility(0);
                this.tabIndicator.setBackgroundResource(2131230861);
                return;
            default:
                return;
        }
    }
}

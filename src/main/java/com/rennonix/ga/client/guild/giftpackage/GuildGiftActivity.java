/*
 * Hosts the guild gift screen: a ViewPager fed by GuildGiftPagerAdapter, two tab labels, and a
 * GuildGiftPageIndicator that draws a bar under the selected tab. The title bar has a help button
 * handled by GuildGiftRightClickListener. Creating the activity also calls
 * GuildService.setUpdateRead with 7.
 */
package com.rennonix.ga.client.guild.giftpackage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseActivity;

import unnamed.ActionBarHelper;
import unnamed.GuildGiftPagerAdapter;
import unnamed.GuildGiftRightClickListener;
import unnamed.CircleNavigator;
import unnamed.ServiceLocator;
import unnamed.GuildService;

public class GuildGiftActivity extends BaseActivity implements View.OnClickListener {

    private ActionBarHelper titleBar;
    private GuildGiftPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guild_gift_main_layout);

        initTitleBar();
        // The adapter must exist before initView, because initView installs it on the pager.
        pagerAdapter = new GuildGiftPagerAdapter(this, getSupportFragmentManager());
        initView();

        // Runs on every creation of the activity, including recreation.
        ServiceLocator.get(GuildService.class).setUpdateRead(7);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity first; the navigator call then runs with this
        // finishing activity.
        CircleNavigator.navigateBack(this);
    }

    private void initTitleBar() {
        this.titleBar = new ActionBarHelper(this);
        this.titleBar.setTitle(R.id.action_bar_title, getString(R.string.guild_gift));
        this.titleBar.setRightButton(getString(R.string.guild_gift_help), new GuildGiftRightClickListener(this));
    }

    private void initView() {
        ViewPager vpGift = (ViewPager) findViewById(R.id.viewpager_guild_gift);
        // A limit of 2 keeps up to two pages on each side of the current one alive.
        vpGift.setOffscreenPageLimit(2);
        vpGift.setAdapter(pagerAdapter);
        RelativeLayout GiftPackageLayout = (RelativeLayout) findViewById(R.id.gift_package_layout);
        RelativeLayout GiftRecordLayout = (RelativeLayout) findViewById(R.id.gift_record_layout);
        TextView GiftPackageText = (TextView) findViewById(R.id.gift_package_text);
        TextView GiftRecordText = (TextView) findViewById(R.id.gift_record_text);
        GuildGiftPageIndicator indicator = (GuildGiftPageIndicator) findViewById(R.id.indicator_guild_gift);
        // The adapter has to be set before this call, because setViewPager throws
        // IllegalStateException when the pager has no adapter.
        indicator.setViewPager(vpGift);
        // The order matters: the first text view and layout belong to page 0, the second to page
        // 1.
        indicator.setTabView(GiftPackageText, GiftRecordText, new RelativeLayout[]{GiftPackageLayout, GiftRecordLayout});
        indicator.setSelectedColor(getResources().getColor(R.color.guild_home_tab_indicator));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title bar's left button id is handled, by finishing; every other id is
            // ignored.
            case R.id.action_bar_left_btn:
                finish();
                break;
            default:
                break;
        }
    }

}

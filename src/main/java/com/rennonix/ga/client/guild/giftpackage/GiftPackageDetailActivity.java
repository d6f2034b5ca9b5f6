package com.rennonix.ga.client.guild.giftpackage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.SimpleTitledActivity;
import com.rennonix.ga.client.widget.base.RoundedImageView;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.model.giftpkg.GiftPackageDetail;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.DetailCallback;
import unnamed.ApplyButtonClickListener;
import unnamed.ServiceLocator;
import unnamed.GiftPackageService;
import unnamed.GuildGameService;
import unnamed.GameIconLoader;

/**
 * Detail of a gift package, with the guild's apply button.
 */
public class GiftPackageDetailActivity extends SimpleTitledActivity {

    private RoundedImageView iconView;
    private TextView nameView;
    private TextView remainNumView;
    private TextView timeView;
    private TextView contentView;
    private TextView usageView;
    private Button actionButton;

    public int giftPackageId;
    public GiftPackageDetail detail;
    public GiftPackageService service;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm ");
    private static String[] statusTexts;
    private LinearLayout contentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903090);
        initViews();
        // Defaults to 0 when the extra is missing.
        giftPackageId = getIntent().getIntExtra("gift_package_id", 0);
        service = ServiceLocator.get(GiftPackageService.class);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Shows the cached detail on each resume, then requests a fresh copy.
        detail = service.getGiftPackageDetail(giftPackageId);
        if (detail != null) {
            updateViews();
        }
        service.requestGiftPackageDetail(giftPackageId, new DetailCallback(this,this));
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        getSimpleTextTitleBar().setTitle(2131624698, getString(2131166134));
    }

    private void initViews() {
        iconView = (RoundedImageView) findViewById(R.id.item_icon);
        nameView = (TextView) findViewById(R.id.item_name);
        remainNumView = (TextView) findViewById(R.id.item_count);
        timeView = (TextView) findViewById(R.id.time_content);
        contentView = (TextView) findViewById(R.id.content_text);
        usageView = (TextView) findViewById(R.id.usage_text);
        actionButton = (Button) findViewById(R.id.action_button);
        contentLayout = (LinearLayout) findViewById(R.id.gift_detail_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.sign_list_empty);
        emptyText = (TextView) findViewById(R.id.empty_data_text);
        actionButton.setOnClickListener(new ApplyButtonClickListener(this));

    }

    public final void updateViews() {
        if (detail != null) {
            contentLayout.setVisibility(View.VISIBLE);
            Game g = ServiceLocator.get(GuildGameService.class).getGameInfo(detail.gameId);
            if (g != null) {
                ServiceLocator.get(GameIconLoader.class).loadGameIcon(this, g.gameIcon, iconView);
            } else {
                Log.w(TAG, "game id " + detail.gameId + " game info is null");
            }
            nameView.setText(detail.name);
            // Times are seconds, scaled to milliseconds. The pattern ends with a space; for
            // example, 0 prints as "70-01-01 00:00 " in UTC.
            timeView.setText(getString(2131166135,dateFormat.format(new Date(detail.exchangeBegin * 1000L)),dateFormat.format(new Date(detail.exchangeEnd * 1000L))));
            contentView.setText(detail.content);
            usageView.setText(detail.usage);
            updateButton(detail.guildStatus);
        }
    }


    /**
     * Built once per process from the first instance's strings and shared by every instance. Index
     * 0 is an empty label.
     */
    private void initStatusArray() {
        if (statusTexts == null) {
            statusTexts = new String[]{
                    "",
                    getString(2131167053),
                    getString(2131167389),
                    getString(2131167408),
                    getString(2131165341),
                    getString(2131165340),
                    getString(2131167377),
                    getString(2131166810),
                    getString(2131165331),
            };
        }
    }

    /**
     * The status indexes statusTexts, 0 to 8. Larger values hide the button, and nothing here
     * shows it again. Only status 3 sets the disabled look and text colour. Other statuses
     * re-enable the button and reset its background only.
     */
    public final void updateButton(int status) {

        initStatusArray();
        if (status < statusTexts.length) {
            actionButton.setText(statusTexts[status]);
        } else {
            actionButton.setVisibility(View.GONE);
            Log.w(TAG, "apply status is " + status + "; hide button");
        }
        if (status == 3) {
            actionButton.setBackgroundResource(2130838555);
            actionButton.setEnabled(false);
            actionButton.setTextColor(getResources().getColor(2131558806));
        } else {
            actionButton.setEnabled(true);
            actionButton.setBackgroundResource(2130839110);
        }
    }

    public final void viewNoDataVisible() {
        // Checks the service cache, not the detail field.
        if (service.getGiftPackageDetail(giftPackageId) == null) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(getString(2131167017));
        }
    }
}

/*
 * Shows one guild gift package's detail with an apply button whose label and style come from the
 * package's guildStatus. onCreate reads the package id and gets the service. Every onResume
 * renders any cached detail at once and then requests a fresh one through DetailCallback.
 * updateViews fills the fields and delegates the button to updateButton, which maps statuses to
 * texts through a static array built on first use.
 */
package com.rennonix.ga.client.guild.giftpackage;

import android.content.res.ColorStateList;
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

public class GiftPackageDetailActivity extends SimpleTitledActivity {

    private RoundedImageView iconView;
    private TextView nameView;
    private TextView remainNumView;
    private TextView timeView;
    private TextView contentView;
    private TextView usageView;
    private Button actionButton;
    /**
     * Saved from the layout so updateButton can restore the original text colours after the
     * disabled style.
     */
    private ColorStateList defaultButtonTextColors;

    public int giftPackageId;
    public GiftPackageDetail detail;
    public GiftPackageService service;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    /**
     * Two-digit year with a trailing space; one formatter per activity, used for both exchange
     * times.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm ");
    /**
     * Static, so it is built once per process with the strings resolved at that time and shared by
     * all instances.
     */
    private static String[] statusTexts;
    private LinearLayout contentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_package_detail);
        initViews();
        // A missing extra gives 0, which is still used for the cache lookup and the request.
        giftPackageId = getIntent().getIntExtra("gift_package_id", 0);
        service = ServiceLocator.get(GiftPackageService.class);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The cached detail is shown before the refresh; with no cache the layout keeps its
        // current state until the callback runs.
        detail = service.getGiftPackageDetail(giftPackageId);
        if (detail != null) {
            updateViews();
        }
        service.requestGiftPackageDetail(giftPackageId, new DetailCallback(this,this));
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        getSimpleTextTitleBar().setTitle(2131624698, getString(R.string.gift_package_detail_title));
    }

    private void initViews() {
        iconView = (RoundedImageView) findViewById(R.id.item_icon);
        nameView = (TextView) findViewById(R.id.item_name);
        remainNumView = (TextView) findViewById(R.id.item_count);
        timeView = (TextView) findViewById(R.id.time_content);
        contentView = (TextView) findViewById(R.id.content_text);
        usageView = (TextView) findViewById(R.id.usage_text);
        actionButton = (Button) findViewById(R.id.action_button);
        // Must run before the first updateButton call, which resets the text colour to this value.
        defaultButtonTextColors = actionButton.getTextColors();
        contentLayout = (LinearLayout) findViewById(R.id.gift_detail_layout);
        emptyLayout = (LinearLayout) findViewById(R.id.sign_list_empty);
        emptyText = (TextView) findViewById(R.id.empty_data_text);
        actionButton.setOnClickListener(new ApplyButtonClickListener(this));

    }

    public final void updateViews() {
        if (detail != null) {
            contentLayout.setVisibility(View.VISIBLE);
            // A game missing from GuildGameService only logs a warning and leaves the icon as it
            // was.
            Game g = ServiceLocator.get(GuildGameService.class).getGameInfo(detail.gameId);
            if (g != null) {
                ServiceLocator.get(GameIconLoader.class).loadGameIcon(this, g.gameIcon, iconView);
            } else {
                Log.w(logTag, "game id " + detail.gameId + " game info is null");
            }
            nameView.setText(detail.name);
            // Times are epoch seconds, so each is multiplied by 1000; for example 0 formats as
            // 70-01-01 00:00 in UTC.
            timeView.setText(getString(R.string.guild_gift_pkg_time_info,dateFormat.format(new Date(detail.exchangeBegin * 1000L)),dateFormat.format(new Date(detail.exchangeEnd * 1000L))));
            contentView.setText(detail.content);
            usageView.setText(detail.usage);
            updateButton(detail.guildStatus);
        }
    }


    private void initStatusArray() {
        if (statusTexts == null) {
            // Index 0 is an empty placeholder so that status n maps to gift_apply_status_n for n
            // from 1 to 8, giving nine entries.
            statusTexts = new String[]{
                    "",
                    getString(R.string.gift_apply_status_1),
                    getString(R.string.gift_apply_status_2),
                    getString(R.string.gift_apply_status_3),
                    getString(R.string.gift_apply_status_4),
                    getString(R.string.gift_apply_status_5),
                    getString(R.string.gift_apply_status_6),
                    getString(R.string.gift_apply_status_7),
                    getString(R.string.gift_apply_status_8),
            };
        }
    }

    /**
     * The status indexes statusTexts, 0 to 8. Larger values hide the button; valid values show
     * it again. Only status 3 sets the disabled look and text colour. Other statuses
     * re-enable the button and reset its background and text colour.
     */
    public final void updateButton(int status) {

        initStatusArray();
        // Only the upper bound is checked, so callers must pass a status of 0 or more.
        if (status < statusTexts.length) {
            actionButton.setText(statusTexts[status]);
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
            Log.w(logTag, "apply status is " + status + "; hide button");
        }
        // This step runs even when the button was hidden, so a status of 9 or more leaves a hidden
        // but enabled button with the normal style.
        if (status == 3) {
            actionButton.setBackgroundResource(R.drawable.gift_apply_button_disabled);
            actionButton.setEnabled(false);
            actionButton.setTextColor(getResources().getColor(R.color.gift_apply_button_disabled_text));
        } else {
            actionButton.setEnabled(true);
            actionButton.setBackgroundResource(R.drawable.gift_apply_button_normal);
            actionButton.setTextColor(defaultButtonTextColors);
        }
    }

    public final void viewNoDataVisible() {
        // Checks the service cache again rather than the detail field, and only ever switches to
        // the failure view.
        if (service.getGiftPackageDetail(giftPackageId) == null) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.gift_package_detail_failed));
        }
    }
}

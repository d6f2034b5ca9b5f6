/*
 * Shows the detail of one guild gift package application: game icon, name, apply date, exchange
 * window, gift code, description and a status button. onCreate binds the views, reads the package
 * id from the intent and gets the shared GiftPackageManager. Each onResume first draws whatever
 * detail the manager already holds for that id, then asks the manager for it again, passing a
 * callback built with this activity. noDataVisible shows the network-error empty state only while
 * the manager still holds no detail for the id.
 */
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
import com.rennonix.ga.client.widget.base.dialog.TextDialogFragment;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.model.giftpkg.GuildGiftPackageApplyDetail;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.GiftPackageDetailCallback;
import unnamed.GiftPackageManager;
import unnamed.GuildGameService;
import unnamed.ServiceLocator;
import unnamed.GameIconLoader;

public class GiftPackageRecordDetailActivity extends SimpleTitledActivity {

    private LinearLayout emptyLayout;
    private TextView emptyText;

    private RoundedImageView gameIconView;
    private TextView nameText;
    private TextView applyTimeText;
    private TextView exchangeTimeText;
    private TextView codeText;
    private TextView descriptionText;
    private Button actionButton;

    /**
     * Public, along with applyDetail, giftCode and giftDescription, so code outside this class can
     * read or set it.
     */
    public LinearLayout loadingLayout;

    private int giftPackageId;
    GiftPackageManager giftPackageManager;
    public GuildGiftPackageApplyDetail applyDetail;

    public String giftCode;
    public String giftDescription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift_package_record_detail);
        initViews();
        // A missing extra gives id 0, which is then used unchanged for both the cache lookup and
        // the request.
        giftPackageId = getIntent().getIntExtra("gift_package_id", 0);
        giftPackageManager = ServiceLocator.get(GiftPackageManager.class);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cached detail may be null, in which case updateViews changes nothing and the views
        // keep their layout defaults until something calls updateViews again.
        applyDetail = giftPackageManager.getGuildGiftPackageApplyDetail(giftPackageId);
        updateViews();

        // The request is sent on every resume, even when a cached detail was just drawn.
        giftPackageManager.requestGuildGiftPackageApplyDetail(giftPackageId, new GiftPackageDetailCallback(this, this));
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        getSimpleTextTitleBar().setTitle(R.id.action_bar_title, getString(R.string.guild_gift_package_record_title));
    }

    private void initViews() {
        gameIconView = (RoundedImageView) findViewById(R.id.gift_record_game_icon);
        nameText = (TextView) findViewById(R.id.gift_record_name);
        applyTimeText = (TextView) findViewById(R.id.gift_record_demand_time);
        exchangeTimeText = (TextView) findViewById(R.id.gift_record_exchange_time);
        codeText = (TextView) findViewById(R.id.gift_record_gift_code);
        descriptionText = (TextView) findViewById(R.id.gift_record_gift_description);
        actionButton = (Button) findViewById(R.id.action_button);

        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        // The loading layout starts hidden.
        loadingLayout.setVisibility(View.GONE);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        emptyText = (TextView) findViewById(R.id.empty_text);
    }

    /**
     * Builds a dialog with empty title and message and hides its negative button two ways: through
     * the argument flag, and directly on the button field when that is already set.
     */
    private TextDialogFragment initDialogFragment() {
        TextDialogFragment textDialogFragment = TextDialogFragment.newInstance("", "");
        textDialogFragment.getArguments().putBoolean("arg_is_show_neg_btn", false);
        if (textDialogFragment.negativeButton != null) {
            textDialogFragment.negativeButton.setVisibility(View.GONE);
        }
        return textDialogFragment;
    }

    /**
     * Needs applyDetail to be non-null to do anything. giftCode and giftDescription are written as
     * they stand, so they must be set before this call for the code and description to appear.
     */
    public final void updateViews() {
        if (applyDetail != null) {
            Game game = ServiceLocator.get(GuildGameService.class).getGameInfo(applyDetail.gameId);
            if (game != null) {
                ServiceLocator.get(GameIconLoader.class).loadGameIcon(this, game.gameIcon, gameIconView);
            } else {
                // Unknown game info only logs, leaving the icon view as it was.
                Log.w(logTag, "game id " + applyDetail.gameId + " game info is null");
            }
            nameText.setText(applyDetail.name);
            applyTimeText.setText(convertHMFromLong(applyDetail.applyTime));
            // Both ends of the exchange window go through the same date formatting and are placed
            // into one string resource.
            exchangeTimeText.setText(getString(R.string.guild_gift_package_exchange_time,
                    convertHMFromLong(applyDetail.exchangeBeginTime), convertHMFromLong(applyDetail.exchangeEndTime)));
            codeText.setText(giftCode);
            descriptionText.setText(giftDescription);
            updateButton(applyDetail.applyStatus);
        }
    }

    /**
     * Status 3, 5 and 4 each get their own text and colour. Any other status resets only the
     * background, keeping the previous text and colour. The button is disabled in every case, so
     * it only displays status.
     */
    private void updateButton(int applyStatus) {
        actionButton.setBackgroundResource(R.drawable.bg_dialog_btn_primary);
        if (applyStatus == 3) {
            actionButton.setText(R.string.gift_failed);
            actionButton.setTextColor(getResources().getColor(R.color.popup_gold_fill));
        } else if (applyStatus == 5) {
            actionButton.setText(R.string.gift_band);
            actionButton.setTextColor(getResources().getColor(R.color.text_color_normal));
        } else if (applyStatus == 4) {
            actionButton.setText(R.string.gift_gifted);
            actionButton.setTextColor(getResources().getColor(R.color.popup_green_fill));
        }
        actionButton.setEnabled(false);
    }

    /**
     * Treats the input as seconds since the epoch and returns a date only, with no time of day, in
     * the device's default time zone. For example, 86400 becomes 86,400,000 ms, which prints as
     * 1970-01-02 in UTC but as 1970-01-01 in a zone behind UTC.
     */
    public String convertHMFromLong(long beginTime) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date time = new Date(beginTime * 1000L);
        return df.format(time);
    }

    public final void noDataVisible() {
        // Checks the manager's cache again rather than the applyDetail field, so a detail that
        // arrived in the cache counts even if applyDetail was not updated.
        if (giftPackageManager.getGuildGiftPackageApplyDetail(giftPackageId) == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.net_work_connect_error));
        }
    }

}

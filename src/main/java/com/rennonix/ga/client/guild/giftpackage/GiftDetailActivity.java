/*
 * Shows one gift package's detail and drives fetching, lotting and serial copying for it. onCreate
 * renders any cached detail at once and then always requests a fresh one through
 * GiftDetailCallback. viewAssignment picks one of three layouts from myStatus and remainNumber,
 * and onClick repeats the same lot test to choose between a lot request and a price request.
 * clickable gates the action button: each request started here clears it before calling the
 * service. The copy button puts serialCode on the clipboard and, in the lot state, also reports
 * that serial back to the service.
 */
package com.rennonix.ga.client.guild.giftpackage;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.client.widget.base.RoundedImageView;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.model.giftpkg.GiftPackageDetail;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ToastHelper;
import unnamed.ActionBarHelper;
import unnamed.StartGameCallback;
import unnamed.GiftDetailCallback;
import unnamed.DrawGiftCallback;
import unnamed.LotGiftCallback;
import unnamed.ReportLotCallback;
import unnamed.PriceCallback;
import unnamed.RedDiamondsCallback;
import unnamed.ServiceLocator;
import unnamed.GameService;
import unnamed.GiftPackageService;
import unnamed.GuildGameService;
import unnamed.GuildService;
import unnamed.GameIconLoader;

@SuppressLint("SimpleDateFormat")
public class GiftDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Many widgets and state fields are public so code outside this class, such as the callbacks
     * given this activity, can reach them.
     */
    public TextView remainText;
    private TextView statusText;
    public Button actionButton;
    private Button gameButton;
    public LinearLayout serialLayout;
    public LinearLayout buttonLayout;
    public Button copyButton;
    public TextView serialText;
    private TextView nameText;
    private RoundedImageView iconView;
    private TextView statusLabel;
    private TextView timeText;
    private TextView contentText;
    private TextView usageText;
    public Animation fadeInAnimation;
    public ProgressBar actionPause;
    private ActionBarHelper titleBar;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private int giftPkgId;
    private int myStatus;
    public TextView tipLabelText;
    public TextView tipValueText;
    /**
     * Read only by the action button branch of onClick. This class sets it to false before each
     * request and never back to true.
     */
    public boolean clickable = true;
    /**
     * Replaced by detail.mySerialCode in viewAssignment; until then a copy tap puts this initial
     * value on the clipboard.
     */
    public String serialCode = "";
    public GiftPackageDetail detail;
    private ScrollView contentScroll;
    public TextView tipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_detail);

        // Both extras default to -1 when missing.
        giftPkgId = getIntent().getIntExtra("giftPkgId", -1);
        myStatus = getIntent().getIntExtra("myStatus", -1);
        initView();

        // Uses the service's cached detail so the page can render before the network answer
        // arrives.
        detail = ServiceLocator.get(GiftPackageService.class).getGiftPackageDetail(giftPkgId);
        // NoDataVisible is only called here with a non-null detail, so onCreate never shows the
        // failure state itself.
        if (detail != null) {
            NoDataVisible();
        }
        // Runs whether or not a cached detail existed, so a cached page is refreshed.
        requestGiftDetail();
    }


    private void initView() {
        actionButton = (Button) findViewById(R.id.help_button);
        gameButton = (Button) findViewById(R.id.game_button);
        serialLayout = (LinearLayout) findViewById(R.id.gift_serial_ll);
        buttonLayout = (LinearLayout) findViewById(R.id.gift_button_ll);
        copyButton = (Button) findViewById(R.id.copy);
        serialText = (TextView) findViewById(R.id.serial_code);
        nameText = (TextView) findViewById(R.id.gift_detail_item_name);
        iconView = (RoundedImageView) findViewById(R.id.gift_detail_item_icon);
        statusLabel = (TextView) findViewById(R.id.gift_detail_item_label);
        remainText = (TextView) findViewById(R.id.gift_detail_item_count);
        statusText = (TextView) findViewById(R.id.gift_detail_item_status);
        timeText = (TextView) findViewById(R.id.gift_detail_time_content);
        contentText = (TextView) findViewById(R.id.gift_detail_content_text);
        usageText = (TextView) findViewById(R.id.gift_usage_text);
        actionPause = (ProgressBar) findViewById(R.id.progress_bar);
        tipLabelText = (TextView) findViewById(R.id.gift_description);
        tipValueText = (TextView) findViewById(R.id.gift_description_content);
        tipText = (TextView) findViewById(R.id.tip_text);
        emptyLayout = (LinearLayout) findViewById(R.id.sign_list_empty);
        emptyText = (TextView) findViewById(R.id.empty_data_text);
        contentScroll = (ScrollView) findViewById(R.id.content_scroll);
        // The content and the game button stay hidden until NoDataVisible decides what to show.
        contentScroll.setVisibility(View.GONE);
        gameButton.setVisibility(View.GONE);
        titleBar = new ActionBarHelper(this);
        titleBar.setTitle(R.id.title_bar_title, getString(R.string.gift_package_detail_title));
        tipText.setText(getString(R.string.gift_detail_tip));
        tipText.getPaint().setFakeBoldText(true);
        copyButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        gameButton.setOnClickListener(this);
        // Only loads the fade-in animation; nothing in this class starts it.
        animationToIn();
    }

    private void viewAssignment() {
        // The status from the intent overwrites the detail's own status before the branches below
        // read it. A missing extra gives -1, so with remainNumber 0 the lot branch is taken.
        detail.myStatus = this.myStatus;
        nameText.setText(detail.name);
        remainText.setText("" + detail.remainNumber);
        // exchangeBegin and exchangeEnd are seconds; each becomes a yyyy-MM-dd date, and the two
        // are joined by a fixed separator.
        timeText.setText(convertHMFromLong(Long.valueOf(detail.exchangeBegin)) + "至"
                + convertHMFromLong(Long.valueOf(detail.exchangeEnd)));
        contentText.setText(detail.content);
        usageText.setText(detail.usage);
        serialCode = detail.mySerialCode;
        ServiceLocator.get(GameIconLoader.class).loadGameIcon(this, detail.iconUrl, iconView);
        // Three layouts: status 2 is fetched, with the button disabled and the serial shown.
        // Status 6 with stock left offers fetching. Any status except 2 with zero stock offers
        // lotting and shows recycleCount instead of stock. Other combinations, such as status 1
        // with 5 left, keep the button's layout defaults.
        if (detail.myStatus == 2) {
            statusLabel.setText(getString(R.string.gift_detail_remain_label));
            remainText.setText("" + detail.remainNumber);
            remainText.setTextColor(getResources().getColor(R.color.gift_detail_remain));
            statusText.setText(getString(R.string.gift_detail_remain_unit));
            actionButton.setText(getString(R.string.gift_detail_fetched));
            actionButton.setBackgroundResource(R.drawable.gift_apply_button_disabled);
            actionButton.setEnabled(false);
            serialLayout.setVisibility(View.VISIBLE);
            serialText.setText(detail.mySerialCode);
            tipLabelText.setText(getString(R.string.gift_detail_fetched_tip_label));
            tipValueText.setText(getString(R.string.gift_detail_fetched_tip));
            actionButton.setTextColor(getResources().getColor(R.color.gift_apply_button_disabled_text));

        } else if (detail.myStatus == 6 &&  detail.remainNumber > 0) {
            statusLabel.setText(getString(R.string.gift_detail_remain_label));
            remainText.setText("" + detail.remainNumber);
            remainText.setTextColor(getResources().getColor(R.color.gift_detail_remain));
            statusText.setText(getString(R.string.gift_detail_remain_unit));
            actionButton.setText(getString(R.string.guild_gift_fetch));
            actionButton.setBackgroundResource(R.drawable.gift_apply_button_normal);
            actionButton.setTextColor(getResources().getColor(R.color.gift_detail_button_text));
        } else if (detail.myStatus != 2 && detail.remainNumber == 0) {
            statusLabel.setText(getString(R.string.gift_detail_lot_label));
            remainText.setText("" + detail.recycleCount);
            remainText.setTextColor(getResources().getColor(R.color.gift_detail_lot_count));
            statusText.setText(getString(R.string.gift_detail_lot_unit));
            actionButton.setText(getString(R.string.guild_lot_gift));
            actionButton.setBackgroundResource(R.drawable.gift_lot_button);
            actionButton.setTextColor(getResources().getColor(R.color.gift_detail_button_text));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.help_button) {
            if (clickable) {
                // Same condition as the lot layout in viewAssignment. Outside the lot state, the
                // tap asks for the price first and does not draw a code directly.
                if (detail.myStatus != 2 && detail.remainNumber == 0) {
                    giftCanlot();
                } else {
                    requestGiftPackagePrice();
                }

            }
        } else if (v.getId() == R.id.game_button) {
            // Looks up the game by the detail's gameId; a missing detail or unknown game gives the
            // same error toast.
            if (detail != null) {
                Game g = ServiceLocator.get(GuildGameService.class).getGameInfo(detail.gameId);
                if (g != null) {
                    ServiceLocator.get(GameService.class).startGame(this, g.gameID,
                            g.gamePackage, new StartGameCallback(this,this));
                } else {
                    ToastHelper.showError(this, ResourceHelper.getString(R.string.gift_detail_game_missing));
                }
            } else {
                ToastHelper.showError(this, ResourceHelper.getString(R.string.gift_detail_game_missing));
            }

        } else if (v.getId() == R.id.copy) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies whatever serialCode holds, including the initial value if viewAssignment has
            // not yet run.
            cmb.setText(serialCode);
            Toast.makeText(this, getString(R.string.guild_copy_success), Toast.LENGTH_SHORT).show();
            // In the lot state the copied serial is also reported to the service.
            if (detail.myStatus != 2 && detail.remainNumber == 0) {
                reportLot(detail.giftPackageId, serialCode);
            }
        }
    }


    private void animationToIn() {
        fadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        fadeInAnimation.setFillAfter(true);
    }


    private void requestGiftDetail() {
        GiftPackageService service = ServiceLocator.get(GiftPackageService.class);
        service.requestGiftPackageDetail(giftPkgId, new GiftDetailCallback(this,this));
    }

    /**
     * Takes epoch seconds and multiplies by 1000 for Date. It formats only the date, using the
     * default time zone; for example 86400 gives 1970-01-02 in UTC. A new formatter is built on
     * every call.
     */
    public static String convertHMFromLong(Long longTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(longTime * 1000L));
    }

    /**
     * Shows progress and loading text and blocks further taps before asking the service to draw a
     * code for giftPkgId.
     */
    private void requestGiftCode() {
        actionPause.setVisibility(View.VISIBLE);
        actionButton.setText(getString(R.string.get_red_gift_get_gift_loading));
        clickable = false;
        GiftPackageService service = ServiceLocator.get(GiftPackageService.class);
        service.drawGiftPackage(giftPkgId, new DrawGiftCallback(this,this));
    }

    private void giftCanlot() {
        actionPause.setVisibility(View.VISIBLE);
        actionButton.setText(getString(R.string.gift_detail_lotting));
        clickable = false;
        GiftPackageService service = ServiceLocator.get(GiftPackageService.class);
        // Uses the loaded detail's giftPackageId rather than the intent's giftPkgId.
        service.lotGiftPackage(detail.giftPackageId, new LotGiftCallback(this,this));
    }

    private void reportLot(int giftPackageId, String serialCode) {
        GiftPackageService service = ServiceLocator.get(GiftPackageService.class);
        service.reportLottedGiftSerial(giftPackageId, serialCode, new ReportLotCallback(this,this));
    }


    /**
     * Switches between the content and the failure message. The game button is shown only when the
     * user is in a guild, and viewAssignment runs only for a non-null detail.
     */
    public final void NoDataVisible() {
        if (detail != null) {
            contentScroll.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            if (ServiceLocator.get(GuildService.class).isInGuild()) {
                gameButton.setVisibility(View.VISIBLE);
            } else {
                gameButton.setVisibility(View.GONE);
            }

            viewAssignment();
        } else {
            contentScroll.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.gift_package_detail_failed));
            gameButton.setVisibility(View.GONE);
        }
    }


    /**
     * Shows progress and blocks taps like the other requests; PriceCallback receives the price
     * result.
     */
    private void requestGiftPackagePrice() {
        actionPause.setVisibility(View.VISIBLE);
        actionButton.setText(getString(R.string.get_red_gift_get_gift_loading));
        clickable = false;
        GiftPackageService service = ServiceLocator.get(GiftPackageService.class);
        service.requestGiftPackagePrice(giftPkgId, new PriceCallback(this,this));
    }

    /**
     * Unlike the other requests it shows a toast instead of the progress bar, but it still clears
     * clickable.
     */
    public final void fetchGiftPackageWithRedDiamonds(final int giftPackageId, int redDiamonds) {
        ToastHelper.show(this, getString(R.string.red_diamond_fetch_loading));
        clickable = false;
        ServiceLocator.get(GiftPackageService.class).fetchGiftPackageWithRedDiamonds(giftPackageId, redDiamonds, new RedDiamondsCallback(this,this));
    }
}

/*
 * Shows a guild's detail page: guild and chairman avatars, chairman name and account, guild name,
 * display id, package URL, description and manifesto, plus a quit row. onCreate loads the cached
 * GuildDetailInfo from GuildService and fills the views through setContent; for any guild other
 * than the user's own it also requests fresh data. Taps on the avatar, chairman or quit rows go
 * through onClick. Touches on the five copyable items go through onTouch into commonTouch, which
 * highlights the item and opens a small copy popup. The fields touchedItem, popupX/popupY and the
 * raw touch positions carry state from ACTION_DOWN to ACTION_UP.
 */
package com.rennonix.ga.client.guild.info;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.common.app.SimpleTitledActivity;
import com.rennonix.ga.client.widget.base.RoundedImageView;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;
import com.rennonix.ga.model.guild.GuildMemberInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

import unnamed.QuitConfirmCallback;
import unnamed.PopupItemClickListener;
import unnamed.PopupDismissListener;
import unnamed.GuildInfoRequestCallback;
import unnamed.GeneralInfoChangeHandler;
import unnamed.ExtraInfoChangeHandler;
import unnamed.CircleNavigator;
import unnamed.ServiceLocator;
import unnamed.RemarkService;
import unnamed.GuildService;
import unnamed.GameIconLoader;
import unnamed.AccountService;

public class GuildInfoDetailActivity extends SimpleTitledActivity implements View.OnClickListener, View.OnTouchListener {
    /**
     * Largest raw-pixel movement on each axis between down and up for a touch to still count as a
     * tap that opens the copy popup. The test is strict, so exactly 20 pixels of movement already
     * suppresses the popup.
     */
    private int touchSlop = 20;
    /**
     * Screen position of the down point, worked out at ACTION_DOWN and used at ACTION_UP to place
     * the popup.
     */
    private int popupX = 0;
    private int popupY = 0;
    /**
     * Raw position of the most recent event in commonTouch; at ACTION_UP it holds the release
     * point.
     */
    private int lastRawX = 0;
    private int lastRawY = 0;
    /**
     * Raw position recorded at ACTION_DOWN, compared with the release point for the slop test.
     */
    private int downRawX = 0;
    private int downRawY = 0;
    // 1: guild name, 2: display id, 3: package url, 4: description, 5: manifesto
    public int touchedItem = 0;
    /**
     * Compared with the chairman's account in setContent to decide whether the quit row is shown.
     */
    private String myAccount = "";
    /**
     * Both handlers get this activity and are registered in addEvents.
     */
    IGuildEvent.MyGuildGeneralInfoChangeEvent generalInfoChangeListener = new GeneralInfoChangeHandler(this);
    IGuildEvent.MyGuildExtraInfoChangeEvent extraInfoChangeListener = new ExtraInfoChangeHandler(this);
    private TextView descText;
    private TextView manifestoText;
    private TextView chairmanName;
    private TextView chairmanAccount;
    private TextView guildNameText;
    private TextView guildDisplayIdText;
    private RoundedImageView guildAvatar;
    private RoundedImageView chairmanAvatar;
    private RelativeLayout chairmanLayout;
    private RelativeLayout quitLayout;
    private RelativeLayout packageUrlLayout;
    private TextView packageUrlText;
    private LinearLayout manifestoLayout;
    private LinearLayout descLayout;

    /**
     * Created on the first showPopUp call and reused on later touches.
     */
    public PopupWindow popupWindow;
    /**
     * Read from the launching intent; it is -1 when the extra is absent.
     */
    public long guildId;
    private GuildMemberInfo chairman;
    /**
     * Can be null when nothing is cached yet; onClick and onTouch check it before reading its
     * fields.
     */
    public GuildDetailInfo guildInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_info_detail);

        guildId = getIntent().getLongExtra("com.rennonix.ga.extra.guildID", -1);
        myAccount = ServiceLocator.get(AccountService.class).getMyAccount();

        // initView has to run before setContent, because setContent writes into the views it looks
        // up.
        guildInfo = ServiceLocator.get(GuildService.class).getGuildInfo(guildId);
        initView();
        if (guildInfo != null) {
            setContent();
        }
        // No request is made for the user's own guild; this page then relies on the cached copy
        // and the change handlers registered in addEvents.
        if (guildId != ServiceLocator.get(GuildService.class).getMyGuildId()) {
            requestGuildInfo();
        }
    }

    private void initView() {
        guildAvatar = (RoundedImageView) findViewById(R.id.guild_detail_avatar);
        chairmanAvatar = (RoundedImageView) findViewById(R.id.guild_detail_chairman_avatar);
        chairmanName = (TextView) findViewById(R.id.guild_detail_chairman_name);
        chairmanAccount = (TextView) findViewById(R.id.guild_detail_chairman_account);
        guildNameText = (TextView) findViewById(R.id.guild_detail_name);
        guildDisplayIdText = (TextView) findViewById(R.id.guild_detail_display_id);
        descText = (TextView) findViewById(R.id.guild_detail_desc);
        manifestoText = (TextView) findViewById(R.id.guild_detail_manifesto);
        chairmanLayout = (RelativeLayout) findViewById(R.id.guild_detail_chairman_layout);
        packageUrlLayout = (RelativeLayout) findViewById(R.id.guild_detail_package_layout);
        quitLayout = (RelativeLayout) findViewById(R.id.guild_detail_quit_layout);
        packageUrlText = (TextView) findViewById(R.id.guild_detail_package_url);
        descLayout = (LinearLayout) findViewById(R.id.guild_detail_desc_layout);
        manifestoLayout = (LinearLayout) findViewById(R.id.guild_detail_manifesto_layout);
        // The quit, chairman and avatar rows get click handling, while the copyable items get
        // touch handling so that the press point can position the popup.
        quitLayout.setOnClickListener(this);
        chairmanLayout.setOnClickListener(this);
        guildAvatar.setOnClickListener(this);
        packageUrlLayout.setOnTouchListener(this);
        guildNameText.setOnTouchListener(this);
        guildDisplayIdText.setOnTouchListener(this);
        descLayout.setOnTouchListener(this);
        manifestoLayout.setOnTouchListener(this);
        getSimpleTextTitleBar().setTextById(R.id.title_bar_title, getString(R.string.guild_info_title));
    }

    /**
     * Needs non-null guildInfo and views already bound by initView. If the chairman is missing it
     * returns before filling any view, so the page stays blank.
     */
    public final void setContent() {
        chairman = guildInfo.chairman;
        if (chairman == null) {
            return;
        }
        // The chairman never sees the quit row; every other member does.
        if (myAccount.equals(chairman.account)) {
            quitLayout.setVisibility(View.GONE);
        } else {
            quitLayout.setVisibility(View.VISIBLE);
        }
        ServiceLocator.get(GameIconLoader.class).loadSmallIcon(this, guildInfo.getAccount(), guildAvatar);
        ServiceLocator.get(GameIconLoader.class).loadSmallIcon(this, chairman.account, chairmanAvatar);
        chairmanName.setText(chairman.name);
        boolean isOperationOfficialContact = ServiceLocator.get(RemarkService.class).isOperationOfficialContact(chairman.account);
        if (isOperationOfficialContact) {
            chairmanName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.guild_official_badge, 0);
            // Badge padding of 4 dp, for example 4 × 3.0 + 0.5 = 12.5, truncated to 12 px on a
            // density-3 screen.
            chairmanName.setCompoundDrawablePadding(dip2px(getApplicationContext(), (float) 4));
        }
        chairmanAccount.setText(getString(R.string.guild_account_prefix) + chairman.getDisplayAccount());
        guildNameText.setText(guildInfo.guildName);
        // Concatenating with an empty string turns the numeric display id into text.
        guildDisplayIdText.setText("" + guildInfo.guildDisplayId);
        packageUrlText.setText(ServiceLocator.get(GuildService.class).getGuildTTPackageUrl());
        // Blank description or manifesto text is replaced with a placeholder string; onTouch makes
        // the same choice so the popup copies what is on screen.
        descText.setText(StringUtils.isBlank(guildInfo.desc) ? getString(R.string.guild_no_desc) : guildInfo.desc);
        manifestoText.setText(StringUtils.isBlank(guildInfo.manifesto) ? getString(R.string.guild_no_manifesto) : guildInfo.manifesto);
    }

    @Override
    public void onClick(View view) {
        // Clicks on the guild avatar and the chairman row do nothing until guildInfo or chairman
        // has been loaded.
        if (view.getId() == R.id.guild_detail_avatar) {
            if (guildInfo != null) {
                CircleNavigator.openAccountInfo(this, guildInfo.getAccount());
            }
        } else if (view.getId() == R.id.guild_detail_chairman_layout) {
            if (chairman != null) {
                CircleNavigator.openMemberInfo(this, chairman.account);
            }
        } else if (view.getId() == R.id.guild_detail_quit_layout) {
            quitGuild();
        } else if (view.getId() == R.id.guild_detail_package_layout) {
            // The clipboard service can come back null; in that case a failure toast is shown and
            // nothing is copied.
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                ClipData clipData = ClipData.newPlainText(getString(R.string.guild_package_url_label), ServiceLocator.get(GuildService.class).getGuildTTPackageUrl());
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(GuildInfoDetailActivity.this,
                        getString(R.string.guild_copy_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(GuildInfoDetailActivity.this,
                        getString(R.string.guild_copy_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void quitGuild() {
        // The confirm dialog's listener is given both this activity and the dialog itself.
        final String confirm_text = getString(R.string.guild_quit_confirm);
        final AlertDialogFragment alertDialog = AlertDialogFragment.newInstance(getString(R.string.guild_quit_title), confirm_text);
        alertDialog.listener = new QuitConfirmCallback(this, alertDialog);
        alertDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onBackPressed() {
        // The normal back handling runs first, and then CircleNavigator is told that the guild
        // page is being left.
        super.onBackPressed();
        CircleNavigator.leaveGuildPage(this);
    }

    /**
     * The TextView built on each call becomes the content only when the popup is first created;
     * later calls keep the first content view. Only its click listener is replaced, so the popup
     * copies the message for the item touched most recently.
     */
    private void showPopUp(View view, int x, int y, String message) {
        TextView v = new TextView(this);
        LinearLayout.LayoutParams params;
        params = new LinearLayout.LayoutParams(dip2px(this, 48), dip2px(this, 36));
        v.setLayoutParams(params);
        v.setBackgroundResource(R.drawable.guild_copy_popup_bg);
        v.setText(getString(R.string.guild_copy).toString());
        v.setTextSize(14);
        v.setTextColor(getResources().getColor(R.color.guild_text_white));
        v.setGravity(Gravity.CENTER_HORIZONTAL);
        v.setPadding(0, dip2px(this, 3), 0, 0);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(v, dip2px(this, 48), dip2px(this, 36));
            popupWindow.setFocusable(true);
            // Being focusable and touchable outside, with a background drawable set, lets a touch
            // outside the popup dismiss it.
            popupWindow.setOutsideTouchable(true);
            ColorDrawable dw = new ColorDrawable(Color.parseColor("#00f1f5fb"));
            popupWindow.setBackgroundDrawable(dw);
        }
        // The popup is 48×36 dp and is centred horizontally over the touch point, directly above
        // it. At density 2 with a touch at (300, 500) it is placed at (300 − 48, 500 − 72) = (252,
        // 428).
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, x - dip2px(this, 24), y - dip2px(this, 36));
        popupWindow.getContentView().setOnClickListener(new PopupItemClickListener(this, message));
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. At density 1.5, 3 dp gives 4.5 + 0.5 =
     * 5.0, which is 5 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    // Highlights the touched item and shows the copy popup when the touch ends near where it started.
    private void commonTouch(View view, MotionEvent event, String message) {
        // Raw coordinates are recorded on every event, including ACTION_MOVE, so lastRawX/lastRawY
        // always hold the newest position.
        lastRawX = (int) event.getRawX();
        lastRawY = (int) event.getRawY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            viewBgShow(touchedItem);
            downRawX = (int) event.getRawX();
            downRawY = (int) event.getRawY();

            // The popup anchor is the touch point inside the view plus the view's top-left corner
            // on screen, which gives screen coordinates. A touch at (10, 5) in a view at (200,
            // 400) gives (210, 405).
            int[] location = new int[2];
            int viewX = (int) event.getX();
            int viewY = (int) event.getY();
            view.getLocationOnScreen(location);
            popupX = viewX + location[0];
            popupY = viewY + location[1];

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            viewBgHide(touchedItem);
            // Down at (100, 200) and up at (115, 210) moves less than 20 on both axes, so the
            // popup opens. Up at (125, 200) moves 25 on x, so it does not.
            if (Math.abs(lastRawX - downRawX) < touchSlop && Math.abs(lastRawY - downRawY) < touchSlop) {
                showPopUp(view, popupX, popupY, message);
            }

        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture removes the highlight but shows no popup.
            viewBgHide(touchedItem);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // When nothing is loaded, only the package URL row reacts, because its text comes from
        // GuildService instead of guildInfo.
        if (guildInfo == null && view.getId() != R.id.guild_detail_package_layout) {
            return true;
        }
        if (view.getId() == R.id.guild_detail_desc_layout) {
            // Sets touchedItem before commonTouch so that the highlight and un-highlight target
            // the same view.
            touchedItem = 4;
            String msg = getString(R.string.guild_no_desc);
            commonTouch(view, event, (StringUtils.isBlank(guildInfo.desc) ? msg : guildInfo.desc));

        } else if (view.getId() == R.id.guild_detail_manifesto_layout) {
            touchedItem = 5;
            String msg = getString(R.string.guild_no_manifesto);
            commonTouch(view, event, (StringUtils.isBlank(guildInfo.manifesto) ? msg : guildInfo.manifesto));

        } else if (view.getId() == R.id.guild_detail_package_layout) {
            touchedItem = 3;
            commonTouch(view, event, ServiceLocator.get(GuildService.class).getGuildTTPackageUrl());

        } else if (view.getId() == R.id.guild_detail_name) {
            touchedItem = 1;
            commonTouch(view, event, guildInfo.guildName);

        } else if (view.getId() == R.id.guild_detail_display_id) {
            touchedItem = 2;
            commonTouch(view, event, String.valueOf(guildInfo.guildDisplayId));
        }
        // Always consuming the event keeps the gesture coming to this listener until ACTION_UP or
        // ACTION_CANCEL.
        return true;
    }

    /**
     * Maps the codes 1–5 to their views; any other value changes nothing. viewBgHide uses the same
     * mapping to restore the normal colour.
     */
    private void viewBgShow(int touchedItem) {
        if (touchedItem == 1) {
            guildNameText.setBackgroundResource(R.color.guild_item_pressed);
        } else if (touchedItem == 2) {
            guildDisplayIdText.setBackgroundResource(R.color.guild_item_pressed);
        } else if (touchedItem == 3) {
            packageUrlLayout.setBackgroundResource(R.color.guild_item_pressed);
        } else if (touchedItem == 4) {
            descLayout.setBackgroundResource(R.color.guild_item_pressed);
        } else if (touchedItem == 5) {
            manifestoLayout.setBackgroundResource(R.color.guild_item_pressed);
        }
    }

    public final void viewBgHide(int touchedItem) {
        if (touchedItem == 1) {
            guildNameText.setBackgroundResource(R.color.guild_item_normal);
        } else if (touchedItem == 2) {
            guildDisplayIdText.setBackgroundResource(R.color.guild_item_normal);
        } else if (touchedItem == 3) {
            packageUrlLayout.setBackgroundResource(R.color.guild_item_normal);
        } else if (touchedItem == 4) {
            descLayout.setBackgroundResource(R.color.guild_item_normal);
        } else if (touchedItem == 5) {
            manifestoLayout.setBackgroundResource(R.color.guild_item_normal);
        }
    }

    private void requestGuildInfo() {
        // The callback is given this activity twice: once as the activity and once as its second
        // argument.
        ServiceLocator.get(GuildService.class).requestGuildInfo(guildId, new GuildInfoRequestCallback(this, this));
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void addEvents() {
        // Both change handlers are registered with this activity as their event source.
        EventCenter.addHandlerWithSource(this, generalInfoChangeListener);
        EventCenter.addHandlerWithSource(this, extraInfoChangeListener);
    }
}

/*
 * Sign-up form activity that collects an introduction, photos, game tags, a classification,
 * zodiac, bust, height, weight, contact and wechat, checks them, and asks for confirmation before
 * anything is sent. A GoddessSignUpPresenter loads the option lists and hands them back through
 * the SignUpView callbacks (initZodiacSignData, initBustData, initGameData, initClassifyData), and
 * it reads the form through getSignUpData. The three wheel pickers are created on first tap with
 * whatever list is loaded at that moment, and lists that arrive later are pushed into any existing
 * wheel with setData. Photos come back from other screens through onActivityResult into the
 * PhotoAdapter's list.
 */
package com.rennonix.ga.client.goddess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.ActionTitleActivity;
import com.rennonix.ga.client.goddess.dialog.GoddessImageRequireDialogFragment;
import com.rennonix.ga.client.picture.PictureActivity;
import com.rennonix.ga.client.widget.base.TitleBarView;
import com.rennonix.ga.model.guild.MyGuildDetailInfo;

import java.util.List;

import unnamed.ToastHelper;
import unnamed.DimenColorSpan;
import unnamed.ZodiacClickListener;
import unnamed.BustClickListener;
import unnamed.ClassifyClickListener;
import unnamed.ImageTipClickListener;
import unnamed.ImageSelectClickListener;
import unnamed.DialogConfirmListener;
import unnamed.ZodiacWheelCallback;
import unnamed.BustWheelCallback;
import unnamed.ClassifyWheelCallback;
import unnamed.GoddessSignUpPresenter;
import unnamed.SignUpPresenter;
import unnamed.SignUpView;
import unnamed.TagAdapter;
import unnamed.PhotoAdapter;
import unnamed.WheelPicker;
import unnamed.WheelPickerFactory;
import unnamed.PhotoPathUtil;
import unnamed.ActivityResourceReleaser;
import unnamed.TitleBarMode;
import unnamed.AlertDialogBuilder;
import unnamed.LoadingDialog;
import unnamed.GoddessClassify;
import unnamed.GoddessSignUpData;
import unnamed.ServiceLocator;
import unnamed.GuildService;
import unnamed.LoginStatusManager;
import unnamed.NetworkState;
import unnamed.AccountService;

public class GoddessSignUpActivity extends ActionTitleActivity implements SignUpView {

    private EditText introEdit;
    private GridView photoGrid;
    private TextView imageTipView;
    private GridView tagGrid;
    private TextView guildNameView;
    private TextView guildHintView;
    private TextView zodiacView;
    private TextView classifyView;
    private TextView bustView;
    private EditText heightEdit;
    private EditText weightEdit;
    private EditText contactEdit;
    private EditText wechatEdit;
    private TextView imageSelectView;

    private List<String> zodiacList;
    private List<String> bustList;
    private List<GoddessClassify> classifyList;

    /**
     * Null while no loading dialog is held; showProgressDialog replaces it on every call and
     * dismissProgressDialog clears it after dismissing.
     */
    private LoadingDialog progressDialog = null;

    /**
     * Each wheel stays null until its show method first runs; after that the same instance is
     * reused and refreshed by the matching init*Data callback.
     */
    public WheelPicker<String> zodiacWheel;
    public WheelPicker<String> bustWheel;
    public WheelPicker<GoddessClassify> classifyWheel;

    public SignUpPresenter presenter;

    /**
     * Null means no classification is chosen, which blocks submission and makes getClassifyType
     * report 0.
     */
    public GoddessClassify selectedClassify;

    private TagAdapter tagAdapter;
    private PhotoAdapter photoAdapter;

    @Override
    public void onViewResSetBefore() {
        super.onViewResSetBefore();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goddess_sign_up;
    }

    @Override
    public void initTitleBar(TitleBarView titleBar) {
        titleBar.setMode(TitleBarMode.MODE_CENTER);
        titleBar.setBackgroundResource(R.color.title_bar_bg_color);
        titleBar.setBackgroundByTag("BOTTOM_DIVIDER", R.color.dividerColor);
        titleBar.setTitleText(getString(R.string.goddesses_club));
    }

    @Override
    public void onTitleViewClick(String clickTag) {
        if (clickTag.equals("LEFT_FIRST_ICON")) {
            onBackPressed();
        }
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        // Views must exist before listeners are attached and before the presenter starts, because
        // presenter callbacks such as initGameData write into tagAdapter, which initViews creates.
        super.onActivityCreate(savedInstanceState);
        initViews();
        initListeners();
        initGoddessSignUpPresenter();
    }

    private void initGoddessSignUpPresenter() {
        presenter = new GoddessSignUpPresenter(this);
        presenter.start();
        // Loads the option lists once here; requestConfigIfNeed can ask again later if the zodiac
        // list has still not arrived.
        presenter.loadConfig();
    }

    private void initViews() {
        introEdit = (EditText) findViewById(R.id.intro_edit);
        photoGrid = (GridView) findViewById(R.id.photo_grid);
        imageTipView = (TextView) findViewById(R.id.image_tip_view);
        tagGrid = (GridView) findViewById(R.id.tag_grid);
        guildNameView = (TextView) findViewById(R.id.guild_name_view);
        guildHintView = (TextView) findViewById(R.id.guild_hint_view);
        zodiacView = (TextView) findViewById(R.id.zodiac_view);
        classifyView = (TextView) findViewById(R.id.classify_view);
        bustView = (TextView) findViewById(R.id.bust_view);
        heightEdit = (EditText) findViewById(R.id.height_edit);
        weightEdit = (EditText) findViewById(R.id.weight_edit);
        contactEdit = (EditText) findViewById(R.id.contact_edit);
        wechatEdit = (EditText) findViewById(R.id.wechat_edit);
        imageSelectView = (TextView) findViewById(R.id.img_select_view);

        photoAdapter = new PhotoAdapter(this);
        photoGrid.setAdapter(photoAdapter);

        tagAdapter = new TagAdapter(this);
        tagGrid.setAdapter(tagAdapter);

        // With no guild info, a fallback text and a visible hint replace the guild name.
        MyGuildDetailInfo myGuildInfo = ServiceLocator.get(GuildService.class).getMyGuildInfo();
        if (myGuildInfo != null) {
            guildNameView.setText(myGuildInfo.getDisplayName());
            guildHintView.setVisibility(View.GONE);
        } else {
            guildNameView.setText(R.string.no_guild_join_num_change_desc);
            guildHintView.setVisibility(View.VISIBLE);
        }
    }

    private void initListeners() {
        zodiacView.setOnClickListener(new ZodiacClickListener(this));
        bustView.setOnClickListener(new BustClickListener(this));
        classifyView.setOnClickListener(new ClassifyClickListener(this));
        imageTipView.setOnClickListener(new ImageTipClickListener(this));
        imageSelectView.setOnClickListener(new ImageSelectClickListener(this));
        findViewById(R.id.submit_button).setOnClickListener(v -> submit());
    }

    public final void submit() {
        // Only shows the confirmation dialog when every check passes; its OK button gets a
        // DialogConfirmListener bound to this activity, and this method itself sends nothing.
        if (!isInfoNotFilled()) {
            AlertDialogBuilder.create(this, null, getString(R.string.dialog_confirm_sign))
                    .setPositiveButton(android.R.string.ok, new DialogConfirmListener(this))
                    .show();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast appears per
     * attempt; it returns true when something is missing or invalid. Example: with the network up
     * and a 25-character introduction, it stops at goddess_intro_too_short and never looks at the
     * photos or later fields.
     */
    private boolean isInfoNotFilled() {
        boolean infoNotFilled = true;
        String toast = "";
        CharSequence introText = this.introEdit.getText();
        if (ServiceLocator.get(LoginStatusManager.class).getNetworkState() == NetworkState.UNAVAILABLE) {
            toast = getString(R.string.network_error);
        } else if (TextUtils.isEmpty(introText) || introText.length() < 30) {
            toast = getString(R.string.goddess_intro_too_short);
        } else if (photoAdapter.getPhotos().size() < 9) {
            toast = getString(R.string.goddess_photo_not_enough);
        } else if (tagAdapter.selectedTags.isEmpty()) {
            toast = getString(R.string.goddess_game_not_selected);
        } else if (selectedClassify == null) {
            toast = getString(R.string.goddess_classification_not_selected);
        } else if (TextUtils.isEmpty(zodiacView.getText())) {
            toast = getString(R.string.goddess_zodiac_not_selected);
        } else if (TextUtils.isEmpty(bustView.getText())) {
            toast = getString(R.string.all_star_no_bust);
        } else if (TextUtils.isEmpty(heightEdit.getText())) {
            toast = getString(R.string.all_star_no_height);
        } else if (!TextUtils.isDigitsOnly(heightEdit.getText())) {
            toast = getString(R.string.goddess_height_not_digit);
        } else if (TextUtils.isEmpty(weightEdit.getText())) {
            toast = getString(R.string.all_star_no_weight);
        } else if (TextUtils.isEmpty(contactEdit.getText())) {
            toast = getString(R.string.goddess_qq_not_filled);
        } else if (!TextUtils.isDigitsOnly(contactEdit.getText())) {
            toast = getString(R.string.goddess_qq_not_digit);
        } else if (TextUtils.isEmpty(wechatEdit.getText())) {
            toast = getString(R.string.goddess_wechat_not_filled);
        } else if (!TextUtils.isDigitsOnly(wechatEdit.getText())) {
            toast = getString(R.string.goddess_wechat_not_digit);
        } else {
            infoNotFilled = false;
        }
        // The toast is shown only on failure, so the empty default text is never displayed.
        if (infoNotFilled) {
            ToastHelper.show(this, toast);
        }
        return infoNotFilled;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void showImageRequiredDialog() {
        GoddessImageRequireDialogFragment.newInstance().show(getSupportFragmentManager(), "");
    }

    /**
     * A null zodiacList is taken to mean the config has not arrived, so only that list is checked;
     * a missing bust or classify list alone does not trigger a new load.
     */
    private void requestConfigIfNeed() {
        if (zodiacList == null) {
            presenter.loadConfig();
        }
    }

    /**
     * Does nothing when no view has focus.
     */
    private void hideIME() {
        Activity activity = getActivity();
        View token = activity.getCurrentFocus();
        if (token != null) {
            ActivityResourceReleaser.release(activity, token);
        }
    }

    public final void showZodiacSignWheel(View anchor) {
        requestConfigIfNeed();
        // Created on first tap with the current list, which may still be null if config has not
        // loaded; initZodiacSignData fills it in later through setData.
        if (zodiacWheel == null) {
            zodiacWheel = WheelPickerFactory.create(this, getString(R.string.goddess_zodiac_sign),
                    zodiacList, new ZodiacWheelCallback(this));
        }
        hideIME();
        zodiacWheel.show(anchor);
    }

    public final void showBustWheel(View anchor) {
        requestConfigIfNeed();
        // Same lazy creation as the zodiac wheel, using bustList and refreshed by initBustData.
        if (bustWheel == null) {
            bustWheel = WheelPickerFactory.create(this, getString(R.string.goddess_bust),
                    bustList, new BustWheelCallback(this));
        }
        hideIME();
        bustWheel.show(anchor);
    }

    public final void showClassifyWheel(View anchor) {
        requestConfigIfNeed();
        // Same lazy creation, using classifyList and refreshed by initClassifyData.
        if (classifyWheel == null) {
            classifyWheel = WheelPickerFactory.create(this, getString(R.string.goddess_title),
                    classifyList, new ClassifyWheelCallback(this));
        }
        hideIME();
        classifyWheel.show(anchor);
    }

    /**
     * Sends 0 when no classification is chosen.
     */
    private int getClassifyType() {
        return selectedClassify != null ? selectedClassify.id : 0;
    }

    /**
     * Returns 0 for empty or non-digit text; a digit string beyond int range, such as
     * "99999999999", makes Integer.parseInt throw NumberFormatException.
     */
    private int getHeight() {
        String height = heightEdit.getText().toString();
        if (!TextUtils.isEmpty(height) && TextUtils.isDigitsOnly(height)) {
            return Integer.parseInt(height);
        }
        return 0;
    }

    @Override
    public GoddessSignUpData getSignUpData() {
        GoddessSignUpData signUpData = new GoddessSignUpData();
        signUpData.bust = bustView.getText().toString();
        signUpData.weight = weightEdit.getText().toString();
        signUpData.introduction = introEdit.getText().toString();
        // games and photos are assigned the adapters' own list references, not copies, so later
        // changes in the adapters also show in this object.
        signUpData.games = tagAdapter.selectedTags;
        signUpData.photos = photoAdapter.getPhotos();
        signUpData.height = getHeight();
        signUpData.classifyType = getClassifyType();
        signUpData.contact = contactEdit.getText().toString();
        signUpData.wechat = wechatEdit.getText().toString();
        signUpData.zodiacSign = zodiacView.getText().toString();
        // uid and webToken come from the services at call time, not from the form.
        signUpData.uid = ServiceLocator.get(AccountService.class).getMyUid();
        signUpData.webToken = ServiceLocator.get(LoginStatusManager.class).getWebToken();
        return signUpData;
    }

    public void updateZodiacSign(String zodiacSign) {
        zodiacView.setText(zodiacSign);
    }

    public void updateBust(String bust) {
        bustView.setText(bust);
    }

    /**
     * Classification names are shown with the part from the full-width parenthesis onward styled
     * smaller.
     */
    public void updateClassify(String classifyName) {
        classifyView.setText(getSpannableString(classifyName));
    }

    /**
     * Styles the text from the first full-width left parenthesis to the end with the small font
     * size and description color. Example: "Name（note）" gets the span over "（note）", while a name
     * with no such parenthesis is returned without any styling.
     */
    private SpannableString getSpannableString(String s) {
        float textSize = getResources().getDimension(R.dimen.font_size_small);
        int textColor = getResources().getColor(R.color.discription_text_color);
        SpannableString spannableString = new SpannableString(s);
        int start = s.indexOf("（");
        if (start < 0) {
            return spannableString;
        }
        spannableString.setSpan(new DimenColorSpan(textSize, textColor),
                start, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void initZodiacSignData(List<String> zodiacList) {
        // The list is stored even when no wheel exists yet, so a wheel created later starts with
        // it.
        this.zodiacList = zodiacList;
        if (zodiacWheel != null) {
            zodiacWheel.setData(zodiacList);
        }
    }

    @Override
    public void initBustData(List<String> bustList) {
        this.bustList = bustList;
        if (bustWheel != null) {
            bustWheel.setData(bustList);
        }
    }

    @Override
    public void initGameData(List<String> gameList, int myGid) {
        // Replaces the game names each time rather than appending; a null list leaves the grid
        // empty.
        tagAdapter.gameNames.clear();
        if (gameList != null) {
            tagAdapter.gameNames.addAll(gameList);
        }
        tagAdapter.notifyDataSetChanged();
    }

    @Override
    public void initClassifyData(List<GoddessClassify> classifyList) {
        this.classifyList = classifyList;
        if (classifyWheel != null) {
            classifyWheel.setData(classifyList);
        }
    }

    @Override
    public void showProgressDialog() {
        // Each call creates a new dialog, and the progressDialog field then points only to the
        // newest one. The dialog cannot be cancelled by the user, so it stays until
        // dismissProgressDialog runs.
        progressDialog = new LoadingDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        // If the dialog is not showing, the reference is kept rather than cleared.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored, so cancelling a picker keeps the current
        // photos.
        if (resultCode == Activity.RESULT_OK) {
            // Request 0 returns a list of picked pictures, request 10 a single new picture
            switch (requestCode) {
                case 0: {
                    // The picked paths come back under an extra keyed by PictureActivity's simple
                    // class name.
                    List<String> selected = data.getStringArrayListExtra(PictureActivity.class.getSimpleName());
                    // The picker result replaces the whole photo list, keeping at most 9; for
                    // example, 12 selected paths leave only the first 9.
                    photoAdapter.photos.clear();
                    if (selected != null) {
                        if (selected.size() > 9) {
                            photoAdapter.photos.addAll(selected.subList(0, 9));
                        } else {
                            photoAdapter.photos.addAll(selected);
                        }
                    }
                    photoAdapter.notifyDataSetChanged();
                    break;
                }
                case 10: {
                    // The camera result adds one path without the 9-photo cap, skips duplicates,
                    // and leaves the list unchanged when the path is empty.
                    String path = PhotoPathUtil.getTakenPhotoPath((Context) photoAdapter.activity);
                    if (!TextUtils.isEmpty(path)) {
                        if (!photoAdapter.photos.contains(path)) {
                            photoAdapter.photos.add(path);
                        }
                        photoAdapter.notifyDataSetChanged();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
}

/*
 * Lets the player publish a new guild member recruit post for a game, or edit an existing one.
 * Intent extras choose the mode: postType 2 means editing, and the post is prefilled from the
 * extras. Otherwise the currency is read from the extras. The guild info and account come from the
 * guild service, and the views are bound after that data is loaded so prefilled values can be
 * written into them. The toolbar menu click first checks the server and content fields, then
 * builds a GuildRecruitDetailInfo and hands it to the recruit manager while a non-cancelable
 * loading dialog shows. updatePlatform keeps platformType and platformIndex in step, both at setup
 * and wherever the platform is changed.
 */
package com.rennonix.ga.client.gamecircles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.R;
import com.rennonix.ga.client.chatting.util.ChattingEditText;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarWithTStyleActivity;
import com.rennonix.ga.client.gamecircles.widget.RecruitPublishGuideDialogFragment;
import com.rennonix.ga.client.widget.base.dialog.TTListDialogFragment;
import com.rennonix.ga.model.gamecircle.GuildRecruitDetailInfo;
import com.rennonix.ga.model.guild.MyGuildDetailInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContentTextWatcher;
import unnamed.DialogListItem;
import unnamed.MenuItem;
import unnamed.PasswordChecker;
import unnamed.PlatformLayoutClickListener;
import unnamed.PlatformSelectClickListener;
import unnamed.PlatformSelectListener;
import unnamed.PostClickListener;
import unnamed.PostTopicCallback;
import unnamed.ServerTextWatcher;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;
import unnamed.TitleBarConfig2;

public class GuildMemberRecruitTopicPublishActivity extends TextTitleBarWithTStyleActivity implements OnTouchListener {
    SimpleDraweeView       avatarView;
    TextView         platformSelectView;
    TextView         guildNameView;
    TextView         guildIdView;
    View       platformLayout;
    TextView      postView;
    public TextView  serverInputView;
    TextView      platformView;
    EditText    serverEditText;
    public ChattingEditText contentEditText;
    public PasswordChecker  loadingDialog;
    private MyGuildDetailInfo       guildInfo;
    private String          serverDesc;
    private String          recruitContent;
    private String          guildAccount;
    private int             gameId;
    private int             recruitId;
    /**
     * Defaults to 2, which updatePlatform maps to index 0 of the platform array; 3 maps to index
     * 1.
     */
    private int             platformType   = 2;
    /**
     * Position in the summer_platform string array, used both for the label and for the
     * preselected dialog row.
     */
    public int        platformIndex  = 0;
    public int        postType;
    /**
     * Defaults to 1; edit mode forces 1 regardless of any currency extra.
     */
    public int        currencyType  = 1;
    InputMethodManager      inputMethodManager;
    RecruitPublishGuideDialogFragment guideDialog;
    public boolean    isSubmitting    = false;
    public boolean    isCommitEnabled = false;
    /**
     * Both watchers are built at field initialisation with this activity and attached to their
     * EditTexts in initViews.
     */
    TextWatcher      serverTextWatcher              = new ServerTextWatcher(this);
    TextWatcher      contentTextWatcher        = new ContentTextWatcher(this);

    @Override
    public int getLayoutId() {
        return R.layout.layout_activity_guild_member_recruit_topic_publish;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        // The order matters: initViews reads guildInfo, guildAccount, platformType and the prefill
        // strings set by initData, and the guide check runs last, after the UI exists.
        this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initData();
        initViews();
        showRecruitPublishGuideIfNeed();
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing extras fall back to 0 for gameId and postType, so a plain launch is neither mode
        // 1 nor mode 2.
        this.gameId = intent.getIntExtra("gameId", 0);
        this.postType = intent.getIntExtra("postType", 0);
        // Edit mode pulls the existing recruit's id, platform (default 2), server text and content
        // from the intent; the two strings may be null.
        if (this.postType == 2) {
            this.recruitId = intent.getIntExtra("recruitId", 0);
            this.platformType = intent.getIntExtra("platformType", 2);
            this.serverDesc = intent.getStringExtra("serverDesc");
            this.recruitContent = intent.getStringExtra("recruitContent");
            this.currencyType = 1;
        } else {
            this.currencyType = intent.getIntExtra("currency", 1);
        }
        // initViews reads guildInfo fields directly, so the guild service must return a guild
        // here.
        this.guildInfo = ServiceLocator.getGuildService().getMyGuildInfo();
        this.guildAccount = ServiceLocator.getGuildService().getMyGuildAccount();
    }

    private void initViews() {
        this.avatarView = (SimpleDraweeView) findViewById(R.id.rivAvtar);
        this.guildNameView = (TextView) findViewById(R.id.tvGuildName);
        this.guildIdView = (TextView) findViewById(R.id.tvGuildId);
        ServiceLocator.getIconService().loadSmallIcon(getBaseContext(), this.guildAccount, this.avatarView);
        this.guildNameView.setText(this.guildInfo.guildName);
        // The display id gets an "ID:" prefix, so a display id of 1234 shows as "ID:1234".
        this.guildIdView.setText("ID:" + this.guildInfo.guildDisplayId);
        this.platformSelectView = (TextView) findViewById(R.id.tvPlatformSelect);
        this.platformSelectView.setOnClickListener(new PlatformSelectClickListener(this));
        this.postView = (TextView) findViewById(R.id.tvPost);
        this.postView.setOnClickListener(new PostClickListener(this));
        this.serverInputView = (TextView) findViewById(R.id.tvServerInput);
        this.platformView = (TextView) findViewById(R.id.tvPlatform);
        // Must run after platformView is bound, because updatePlatform writes the platform label
        // into it.
        updatePlatform(this.platformType);
        this.serverEditText = (EditText) findViewById(R.id.etServer);
        // The watchers are attached before the edit-mode setText calls below, so prefilling the
        // fields also passes through them.
        this.serverEditText.addTextChangedListener(this.serverTextWatcher);
        this.contentEditText = (ChattingEditText) findViewById(R.id.etContent);
        this.contentEditText.addTextChangedListener(this.contentTextWatcher);
        this.contentEditText.setOnTouchListener(this);
        this.platformLayout = findViewById(R.id.layoutPlatformSelect);
        this.platformLayout.setOnClickListener(new PlatformLayoutClickListener(this));
        // Prefill happens only when editing, and only for non-null extras; a null value leaves
        // that field empty.
        if (this.postType == 2) {
            if (this.serverDesc != null) {
                this.serverEditText.setText(this.serverDesc);
            }
            if (this.recruitContent != null) {
                this.contentEditText.setText(this.recruitContent);
            }
        }
    }

    /**
     * The flag enables or disables the toolbar menu item, which is the publish text set in
     * configTitleBar.
     */
    public final void setCommitEnable(boolean autoHide) {
        getToolbar().setMenuEnabled(autoHide);
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 toolbar) {
        toolbar.setTitle(getString(R.string.main_activity_title_gamecircles));
        toolbar.setMenuText(getString(R.string.btn_publish));
    }

    @Override
    public void onMenuItemClick(int index, MenuItem menuItem, View actionView) {
        // A post is sent only after both fields pass the check; postType decides whether the
        // request creates a post or modifies one.
        if (isProperForPostContent()) {
            postTopic(this.postType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The fields are trimmed before the test, so whitespace-only input counts as empty. The server
     * field is checked first, so only the first missing field gets a toast.
     */
    private boolean isProperForPostContent() {
        if (TextUtils.isEmpty(this.serverEditText.getText().toString().trim())) {
            ToastUtil.show(getBaseContext(), R.string.summer_tip_input_reflection_channel);
            return false;
        } else if (TextUtils.isEmpty(this.contentEditText.getText().toString().trim())) {
            ToastUtil.show(getBaseContext(), R.string.summer_tip_input_req);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The model takes trimmed field text plus the current gameId, guild id and platformType; the
     * guild id is cast to int.
     */
    private void postTopic(int postTypeCreate) {
        GuildRecruitDetailInfo model = new GuildRecruitDetailInfo();
        model.mGameId = this.gameId;
        model.mGuildId = (int) this.guildInfo.guildId;
        model.mGuildGameServer = this.serverEditText.getText().toString().trim();
        model.mRecruitContent = this.contentEditText.getText().toString().trim();
        model.mPlatformType = this.platformType;
        // Only edit requests carry the existing recruitId.
        if (postTypeCreate == 2) {
            model.mRecruitId = this.recruitId;
        }
        this.loadingDialog = new PasswordChecker(this);
        // Type 1 shows the posting text; any other type, including 2, shows the modifying text.
        if (postTypeCreate == 1) {
            this.loadingDialog.setLoadingText(getString(R.string.loading_wait_to_post));
        } else {
            this.loadingDialog.setLoadingText(getString(R.string.loading_wait_to_modify));
        }
        // Back presses and outside touches cannot close the dialog while the request runs.
        this.loadingDialog.setCanceledOnTouchOutside(false);
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.show();
        // The request type and currencyType travel beside the model, and PostTopicCallback is
        // given this activity.
        ServiceLocator.getGameRecruitManager().postGameGuildMemberRecruit(model, postTypeCreate, this.currencyType, new PostTopicCallback(this, this));
    }

    /**
     * Any guide dialog still held in guideDialog is dismissed before a new one is created, so this
     * field never leaves two open at once.
     */
    public final void showGuideDialog() {
        if (this.guideDialog != null) {
            this.guideDialog.dismiss();
        }
        this.guideDialog = new RecruitPublishGuideDialogFragment();
        this.guideDialog.show(getSupportFragmentManager(), "");
    }

    private void showRecruitPublishGuideIfNeed() {
        // The guide shows only while the recruit manager reports it as not yet known.
        if (!ServiceLocator.getGameRecruitManager().checkRecruitPublishGuildKnown()) {
            showGuideDialog();
        }
    }

    /**
     * The selected row is recomputed from platformType: 3 gives row 1, and any other value gives
     * row 0. So with type 3 the second array entry opens marked as selected.
     */
    public final void showPlatformSelectDialog() {
        this.platformIndex = this.platformType == 3 ? 1 : 0;
        String[] items = getResources().getStringArray(R.array.summer_platform);
        List<DialogListItem> dialogItem = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            DialogListItem item = new DialogListItem();
            item.text = items[i];
            if (this.platformIndex == i) {
                item.selected = true;
            }
            dialogItem.add(item);
        }
        getSupportFragmentManager();
        TTListDialogFragment fragment = TTListDialogFragment.create(this, getString(R.string.recruit_plantform), dialogItem);
        fragment.onItemSelectedListener = new PlatformSelectListener(this, fragment);
        fragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Example: type 3 sets index 1 and shows items[1]. A type other than 2 or 3 is stored, but it
     * keeps the previous index and label row.
     */
    public final void updatePlatform(int type) {
        String[] items = getResources().getStringArray(R.array.summer_platform);
        this.platformType = type;
        if (this.platformType == 2) {
            this.platformIndex = 0;
        } else if (this.platformType == 3) {
            this.platformIndex = 1;
        }
        this.platformView.setText(items[this.platformIndex]);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.etContent:
                // Let the content box scroll inside the scrolling parent until the finger is lifted
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Masking with 255 strips the pointer-index bits and leaves the action code; 1 is
                // ACTION_UP, the point at which the parent may intercept again.
                switch (event.getAction() & 255) {
                    case 1:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
        }
        // Returning false leaves the touch to the EditText itself, so cursor placement and its own
        // scrolling still work.
        return false;
    }
}

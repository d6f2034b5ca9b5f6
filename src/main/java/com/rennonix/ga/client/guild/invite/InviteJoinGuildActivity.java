/*
 * Shows the user's guild invite text in an editable field and shares an invite to QQ, Qzone and
 * two WeChat targets. On create, the layout is inflated and the input and button are bound. Then
 * updateInputField fills the field and caches inviteUrl from the guild manager, and sendInvite
 * later reads that cached URL. A guild-info change listener, built in the constructor, is
 * registered through addEvents. Back presses also go through IntentRouter.finishActivity.
 */
package com.rennonix.ga.client.guild.invite;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.util.HashMap;
import java.util.Map;

import unnamed.GuildInfoChangeListener;
import unnamed.GuildManager;
import unnamed.InviteButtonClickListener;
import unnamed.IntentRouter;
import unnamed.PlatformUtil;
import unnamed.ServiceLocator;
import unnamed.ShareConstants;
import unnamed.ShareContent;
import unnamed.ShareManager;
import unnamed.SharePlatform;
import unnamed.TitleBarConfig2;

public class InviteJoinGuildActivity extends TextTitleBarActivity {
    public EditText inviteInfoInput;
    private View inviteButton;
    private IGuildEvent.MyGuildGeneralInfoChangeEvent guildInfoChangeListener;
    private String inviteUrl;

    public InviteJoinGuildActivity() {
        // Built before any lifecycle callback so addEvents has it to register; it gets this
        // activity as its target.
        guildInfoChangeListener = new GuildInfoChangeListener(this);
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_org_invite);
        initView();
        // Must follow initView, because updateInputField writes to inviteInfoInput, which initView
        // looks up.
        updateInputField();
        Log.i(logTag, "org invite info:" + inviteInfoInput.getText());
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 config) {
        config.setTitle(R.string.invite_join_guilds);
    }

    @Override
    public void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, this.guildInfoChangeListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        IntentRouter.finishActivity(this);
    }

    private void initView() {
        inviteInfoInput = (EditText) findViewById(R.id.access_input);
        inviteButton = findViewById(R.id.access);
        inviteButton.setOnClickListener(new InviteButtonClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        // Returning true opts this activity in to the base class's removal of its event sources on
        // pause.
        return true;
    }

    public final void updateInputField() {
        GuildManager guildManager = ServiceLocator.getGuildManager();
        // Both the manager and the user's guild info must be present; otherwise the field keeps
        // its current text and inviteUrl keeps its previous value, which is null before any fill.
        if (guildManager != null && guildManager.getMyGuildInfo() != null) {
            String inviteInfo = guildManager.getGuildInviteInfo();
            // Cached for sendInvite, which puts it into the QQ share content.
            inviteUrl = guildManager.getGuildInviteUrl();
            inviteInfoInput.setText(inviteInfo);
        }
    }

    // QQ platforms share with the invite link, WeChat platforms share the text only
    public final void sendInvite(String url, String message) {
        String title = getString(R.string.share_app_wechat);
        String content = getString(R.string.guild_invite_share_desc);
        // inviteUrl comes from the field set by updateInputField, so it is null here if no guild
        // info was available when the field was filled.
        ShareContent shareQQ = new ShareContent(content, message, inviteUrl, null, ShareConstants.DEFAULT_URL);
        ShareContent shareWX = new ShareContent(content, message, null, null, null);
        // One ShareContent object is reused for both QQ targets and another for both WeChat
        // targets, keyed by platform.
        Map<SharePlatform, ShareContent> shareMap = new HashMap<>();
        shareMap.put(PlatformUtil.getPlatform("PLATFORM_NAME_QZONE"), shareQQ);
        shareMap.put(PlatformUtil.getPlatform("PLATFORM_NAME_QQ"), shareQQ);
        shareMap.put(PlatformUtil.getPlatform("PLATFORM_NAME_WX_LINE"), shareWX);
        shareMap.put(PlatformUtil.getPlatform("PLATFORM_NAME_WX_CHAT"), shareWX);
        // The title and the platform-to-content map go to ShareManager with this activity as
        // context.
        ShareManager.share(this, title, shareMap, null);
    }
}

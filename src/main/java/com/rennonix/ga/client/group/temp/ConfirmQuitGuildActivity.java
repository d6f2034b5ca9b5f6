/*
 * Confirmation screen for leaving the current guild. onCreate loads the user's guild info from
 * GuildService, and when the role is 1 it switches the title and button text to disbanding;
 * otherwise it keeps the quit title. The button's listener gets this activity and can call
 * doQuitGuild or doDisbandGuild. Both methods first check membership and show a not-in-guild toast
 * when the user has no guild.
 */
package com.rennonix.ga.client.group.temp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.model.guild.MyGuildDetailInfo;

import unnamed.ActionBarHelper;
import unnamed.ConfirmQuitClickListener;
import unnamed.GuildService;
import unnamed.QuitGuildCallback;
import unnamed.ServiceLocator;
import unnamed.ToastHelper;

@Deprecated
public class ConfirmQuitGuildActivity extends BaseActivity {

	public MyGuildDetailInfo guildInfo;

	Button quitButton;

	ActionBarHelper actionBar;

	public View.OnClickListener quitClickListener = new ConfirmQuitClickListener(this);

	public final void doDisbandGuild() {
		GuildService guildService = ServiceLocator.get(GuildService.class);
		if (guildService.isInGuild()) {
			ToastHelper.showToast(this, "功能开发中");
		} else {
			ToastHelper.showToast(this, getString(R.string.not_in_guild));
		}
	}

	public final void doQuitGuild() {
		GuildService guildService = ServiceLocator.get(GuildService.class);
		if (guildService.isInGuild()) {
			// The quit request goes through GuildService with a QuitGuildCallback that holds this
			// activity, and the outcome is handled in that callback.
			guildService.quitGuild(new QuitGuildCallback(this, this));
		} else {
			ToastHelper.showToast(this, getString(R.string.not_in_guild));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_quit_guild);
		// guildInfo can be null here; the check below then falls through to the quit labels.
		guildInfo = ServiceLocator.get(GuildService.class).getMyGuildInfo();
		actionBar = new ActionBarHelper(this);
		quitButton = (Button) findViewById(R.id.button_quit_guild);
		quitButton.setOnClickListener(quitClickListener);
		// role 1 is the guild head, who disbands instead of quitting
		if (guildInfo != null && guildInfo.myRole == 1) {
			actionBar.setTitleRes(R.string.disband_guild);
			quitButton.setText(R.string.disband_guild);
		} else {
			actionBar.setTitleRes(R.string.quit_guild);
		}
	}
}

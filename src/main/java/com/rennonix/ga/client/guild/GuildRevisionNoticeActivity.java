/*
 * Shows a GuildRevisionNoticeFragment under a title bar with a left back button, a title text and
 * a bottom divider background. Each onResume reports a page view and a click code, and a tap on
 * the back tag calls onBackPressed.
 */
package com.rennonix.ga.client.guild;

import android.support.v4.app.Fragment;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseTitleActivity;
import com.rennonix.ga.client.widget.base.TitleBarView;

import unnamed.PageTracker;
import unnamed.ClickReporter;
import unnamed.TitleBarMode;

public class GuildRevisionNoticeActivity extends BaseTitleActivity {

	@Override
	public void initTitleBar(TitleBarView titleBar) {
		titleBar.setMode(TitleBarMode.MODE_LEFT_NAVBAR);
		titleBar.setTitleText("公告");
		titleBar.setBackgroundByTag("BOTTOM_DIVIDER", R.drawable.bg_header_divider);
	}

	@Override
	public Fragment onFragmentCreate() {

		return new GuildRevisionNoticeFragment();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void addEvents() {
		super.addEvents();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so each return to this screen is reported again.
		PageTracker.trackPage(this, "guild_tribe_notice_list", "");
		ClickReporter.report("64000144");

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onTitleViewClick(String viewTag) {
		// Only the "LEFT_NAVBAR_BACK" tag is handled; taps on other title bar views do nothing.
		if (viewTag.equals("LEFT_NAVBAR_BACK")) {
			onBackPressed();
		}
	}

}

/*
 * Sets up the red-diamond gift draw detail screen: it sets the layout, puts the detail title on
 * the title bar's back-button view and looks up the history list view.
 */
package com.rennonix.ga.client.guild.giftpackage;

import com.rennonix.ga.R;
import android.os.Bundle;
import android.widget.ListView;

import com.rennonix.ga.client.common.app.SimpleTitledActivity;

public class DrawRedGiftDetailActivity extends SimpleTitledActivity {

	private ListView giftList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw_gift_detail);
		initViews();
	}

	@Override
	public void initTitleBar() {
		super.initTitleBar();
		// Runs after the base title bar setup and places the title text on the setting_bt_back
		// view.
		getSimpleTextTitleBar().setViewText(R.id.setting_bt_back, getString(R.string.red_diamond_gift_draw_detail_title));
	}

	private void initViews() {
		giftList = (ListView) findViewById(R.id.draw_red_gift_history_list);
	}

}

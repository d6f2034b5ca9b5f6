/*
 * Lists the guild join applications held by GuildService. onCreate sets up the action bar, fetches
 * the list once and hands it to an ApplyListAdapter attached to the ListView, with a null list
 * replaced by an empty one. addEvents registers an ApplyListChangeHandler with this activity as
 * source, and that handler can reach the public guildService and applyAdapter fields.
 */
package com.rennonix.ga.client.guild;

import android.os.Bundle;
import android.widget.ListView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.model.guild.GuildApplyInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionBarHelper;
import unnamed.ApplyListAdapter;
import unnamed.ApplyListChangeHandler;
import unnamed.GuildService;
import unnamed.ServiceLocator;

@Deprecated
public class GuildApplyActivity extends BaseActivity {

	public GuildService guildService;

	public ApplyListAdapter applyAdapter;

	ActionBarHelper actionBar;

	ListView applyListView;

	/**
	 * Built with this activity so it can work on the adapter when the apply list change event
	 * arrives.
	 */
	private IGuildEvent.ApplyListChangeEvent applyChangeListener = new ApplyListChangeHandler(
			this);

	@Override
	public void addEvents() {
		super.addEvents();
		EventCenter.addHandlerWithSource(this, applyChangeListener);
	}

	@Override
	public boolean willRemoveEventSourceOnPause() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guild_apply_list);
		actionBar = new ActionBarHelper(this);
		actionBar.init(R.id.guild_apply_list_action_bar, getString(R.string.apply_for_join_guild));

		guildService = ServiceLocator.get(GuildService.class);
		applyListView = (ListView) findViewById(R.id.listview_guild_apply);

		// A null result becomes an empty list, so setData never receives null from here.
		List<GuildApplyInfo> applyList = guildService.getApplyingGuildList();
		if (applyList == null) {
			applyList = new ArrayList<GuildApplyInfo>();
		}
		applyAdapter = new ApplyListAdapter(this);
		applyListView.setAdapter(applyAdapter);
		applyAdapter.setData(applyList);
	}

}

/*
 * Guild home page fragment that combines a GuildHomeController, a ChannelPanel, a ChannelListView
 * and a GuildInfoPanel, all built in onCreateView on the inflated view with the guild id from
 * GuildService. onResume refreshes each of them from ChannelService, AccountService and
 * GuildService and unpauses the banner and channel panel. onPause pauses them again. onDestroy
 * releases the channel view, stores the info panel's items under the current account in
 * TempDataStore and empties the info list view. addEvents registers the guild event listeners and
 * the handlers owned by the list view and info panel, all with this fragment as source.
 */
package com.rennonix.ga.client.guild;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.PlainListView;
import com.rennonix.ga.service.guild.IGuildEvent;

import unnamed.AccountService;
import unnamed.ChannelPanelController;
import unnamed.ChannelListView;
import unnamed.ChannelPanel;
import unnamed.ChannelService;
import unnamed.GuildCheckinListener;
import unnamed.GuildExtraInfoListener;
import unnamed.GuildHomeController;
import unnamed.GuildHomeEventHandler;
import unnamed.GuildInfoChangeListener;
import unnamed.GuildInfoPanel;
import unnamed.GuildNumbersListener;
import unnamed.GuildRoleListener;
import unnamed.GuildService;
import unnamed.GuildUpdateListener;
import unnamed.ServiceLocator;
import unnamed.TempDataStore;

public class GuildHomeFragmentV2 extends BaseFragment {

	/**
	 * Puts the id into the arguments under the same key GuildHomeActivity reads from its intent.
	 */
	public static GuildHomeFragmentV2 newInstance(long guildId) {
		GuildHomeFragmentV2 fragment = new GuildHomeFragmentV2();
		Bundle bundle = new Bundle();
		bundle.putLong("com.rennonix.ga.extra.guildID", guildId);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Created in onCreateView; onResume and onPause use it without a null check, so they rely on
	 * the view already existing.
	 */
	public GuildHomeController homeController;

	GuildInfoPanel guildInfoPanel;

	public ChannelPanel channelPanel;

	ChannelListView channelListView;

	private IGuildEvent.MyGuildGeneralInfoChangeEvent generalInfoListener = new GuildInfoChangeListener(
			this);

	private IGuildEvent.MyGuildExtraInfoChangeEvent extraInfoListener = new GuildExtraInfoListener(
			this);

	private IGuildEvent.MyGuildNumbersChangeEvent numbersListener = new GuildNumbersListener(
			this);

	private IGuildEvent.MyGuildRoleChangeEvent roleChangeListener = new GuildRoleListener(
			this);

	private IGuildEvent.GuildCheckinEvent checkinListener = new GuildCheckinListener(
			this);

	private IGuildEvent.GuildUpdateEvent updateListener = new GuildUpdateListener(
			this);

	/**
	 * Set in onCreateView from GuildService, not from the fragment arguments.
	 */
	long guildId;

	public static String getGuildTitle(GuildHomeFragmentV2 gh) {
		return gh.tag;
	}

	public static String getGuildNameText(GuildHomeFragmentV2 gh) {
		return gh.tag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clears the flag that onPause sets, so the channel panel counts as active again.
		channelPanel.paused = false;
		Log.i("ChannelRoomView", "updateData");
		channelListView.setChannelPermission(ServiceLocator.get(ChannelService.class)
				.hasChannelPermission(ServiceLocator.get(AccountService.class).getMyAccount()));
		int allChannelCount = ServiceLocator.get(ChannelService.class).getAllChannelCount();
		// The list gets the home-page subset of channels plus the total count of all channels,
		// read separately.
		channelListView.setChannelList(ServiceLocator.get(ChannelService.class)
				.getGuildHomePageChannelList(), allChannelCount);

		// The flag is only ever raised here; for a non-member this method leaves the list view's
		// current value as it is.
		if (ServiceLocator.get(GuildService.class).isInGuild()) {
			channelListView.setInGuild(true);
		}

		guildInfoPanel.refresh();
		Log.d(homeController.tag, "checkGuildInfo");
		homeController.checkGuildInfo();
		homeController.refreshGuildInfo();
		homeController.channelController.refresh();
		homeController.bannerView.setPaused(false);
		homeController.bannerView.refresh();
		// The channel panel refreshes only while its fragment is attached to an activity.
		if (channelPanel.fragment.isAdded()) {
			channelPanel.refresh();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_guild_home_v2,
				container, false);
		// All four helpers below get this same id.
		guildId = ServiceLocator.get(GuildService.class).getMyGuildId();

		// The helpers must all exist before onViewCreated, addEvents or onResume touch them.
		homeController = new GuildHomeController(this, view, guildId);
		channelPanel = new ChannelPanel(this, view, guildId);
		channelListView = new ChannelListView(this, view);
		guildInfoPanel = new GuildInfoPanel(this, view, guildId);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.i("ChannelRoomView", "initChannelListView");
		// Fills the channel list right away; onResume fills it again together with permission and
		// membership.
		channelListView.setChannelList(ServiceLocator.get(ChannelService.class)
				.getGuildHomePageChannelList(), ServiceLocator.get(ChannelService.class)
				.getAllChannelCount());
	}

	@Override
	public void addEvents() {
		super.addEvents();
		EventCenter.addHandlerWithSource(this, generalInfoListener);
		EventCenter.addHandlerWithSource(this, extraInfoListener);
		EventCenter.addHandlerWithSource(this, numbersListener);
		EventCenter.addHandlerWithSource(this, roleChangeListener);
		// This handler is created inline and not kept in a field, unlike the other listeners.
		EventCenter.addHandlerWithSource(this, new GuildHomeEventHandler(
				this));
		EventCenter.addHandlerWithSource(this, checkinListener);
		// Handlers owned by the child views are registered here too, so they share this fragment
		// as their source.
		EventCenter.addHandlerWithSource(this,
				channelListView.channelEventHandler);
		EventCenter.addHandlerWithSource(this, guildInfoPanel.infoEventHandler);
		EventCenter.addHandlerWithSource(this, guildInfoPanel.listEventHandler);

		EventCenter.addHandlerWithSource(this, updateListener);
	}

	@Override
	public boolean willRemoveEventSourceOnPause() {
		return true;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	@Override
	public void onPause() {
		super.onPause();
		// The channel view may not exist yet; when it does, it is paused and switched to mode 1.
		ChannelPanelController c = homeController.channelController;
		if (c.channelView != null) {
			c.channelView.pause();
			c.channelView.setMode(1);
		}
		// Matches onResume, which sets the banner unpaused and clears channelPanel.paused.
		homeController.bannerView.setPaused(true);
		channelPanel.paused = true;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Each helper is null-checked before use, so teardown still works if parts were never
		// created.
		if (homeController != null) {
			if (homeController.channelController != null) {
				ChannelPanelController c = homeController.channelController;
				if (c.channelView != null) {
					c.channelView.release();
				}
			}
		}

		if (guildInfoPanel != null) {
			// The adapter's items are stored under the current account before the list view is
			// taken apart.
			TempDataStore.put(ServiceLocator.get(AccountService.class)
					.getMyAccount(), guildInfoPanel.adapter.items);

			if (guildInfoPanel.listView != null) {
				PlainListView v = guildInfoPanel.listView;
				// The list view's active, scrap, header and footer collections are cleared and set
				// to null. Then each child ViewGroup and the list itself are emptied, and the
				// panel's reference is dropped.
				if (v.activeViews != null) {
					v.activeViews.clear();
					v.activeViews = null;
				}
				if (v.scrapViews != null) {
					v.scrapViews.clear();
					v.scrapViews = null;
				}
				if (v.headerViews != null) {
					v.headerViews.clear();
					v.headerViews = null;
				}
				if (v.footerViews != null) {
					v.footerViews.clear();
					v.footerViews = null;
				}
				for (int i = 0; i < guildInfoPanel.listView.getChildCount(); i++) {
					View view = guildInfoPanel.listView.getChildAt(i);
					if (view != null) {
						if (view instanceof ViewGroup) {
							((ViewGroup) view).removeAllViews();
						}
					}
				}
				guildInfoPanel.listView.removeAllViews();
				guildInfoPanel.listView = null;
			}
		}
	}

}

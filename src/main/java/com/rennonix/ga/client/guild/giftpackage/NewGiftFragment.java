/*
 * Shows the guild's gift packages in a pull-to-refresh list. A permission-dependent admin header
 * sits above the list, and an empty view appears when there is nothing to show. The list is first
 * filled from the gift-package service's local list and then refreshed by a service request whose
 * callback calls back into this fragment. Row actions show progress on the row's view holder
 * before calling the service. The fetched, lotted and admin-change events update the in-memory
 * packages or permissions and redraw through loadData or headerViewIsShow.
 */
package com.rennonix.ga.client.guild.giftpackage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;
import com.rennonix.ga.model.guild.GuildMemberInfo;
import com.rennonix.ga.model.guild.GuildPermission;
import com.rennonix.ga.service.giftpkg.IGiftPackageEvent;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ToastHelper;
import unnamed.GiftRefreshListener;
import unnamed.GiftListRequestCallback;
import unnamed.DrawGiftCallback;
import unnamed.LotGiftCallback;
import unnamed.EmptyActionClickListener;
import unnamed.GiftPriceCallback;
import unnamed.FetchGiftWithRedDiamondsCallback;
import unnamed.GuildGiftListAdapter;
import unnamed.GuildGiftViewHolder;
import unnamed.CircleNavigator;
import unnamed.ServiceLocator;
import unnamed.GiftPackageService;
import unnamed.GuildService;
import unnamed.AccountService;

@SuppressLint("InflateParams")
public class NewGiftFragment extends BaseFragment implements OnClickListener,
		IGiftPackageEvent.GiftPackageFetchEvent, IGiftPackageEvent.GiftPackageLottedEvent,
		IGuildEvent.GuildAdminsChangeEvent {

	private static final String TAG = NewGiftFragment.class.getSimpleName();

	/**
	 * Static, so its value is shared by every instance of this fragment and is overwritten by
	 * whichever instance last read the permissions.
	 */
	public static boolean hasManagePermission;
	public boolean hasIssuePermission;

	public PullToRefreshListView giftListView;

	public List<GuildGiftPackage> giftPackages;
	/**
	 * Filtered separately from giftPackages, and only read by noDataVisible to choose between the
	 * empty view and the header.
	 */
	public List<GuildGiftPackage> cachedGiftPackages;

	/**
	 * Static, so the one-second double-click window is shared across all instances.
	 */
	private static long lastClickTime;

	// 0: show the empty view even when cached packages exist, otherwise show the header
	public int displayMode = 1;

	private ListView listView;

	private View headerView;
	private LinearLayout giftHeaderLayout;
	private LinearLayout giftSendLayout;
	private LinearLayout giftManageLayout;
	private LinearLayout adminLayout;

	private LinearLayout emptyLayout;
	private TextView emptyTitleView;
	private TextView emptyHintView;
	private Button emptyActionButton;

	private View adminDivider;

	private String myAccountName;

	/**
	 * The adapter keeps a reference to this fragment and holds its own dataList, which loadData
	 * overwrites on each refresh.
	 */
	private GuildGiftListAdapter adapter = new GuildGiftListAdapter(this);

	// whether headerView is currently attached to listView
	private boolean headerAdded = false;

	private int permissions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null root, which the class-level SuppressLint annotation allows.
		View contentView = inflater.inflate(R.layout.fragment_guild_gift_list_layout, null);

		giftListView = (PullToRefreshListView) contentView.findViewById(R.id.gift_list_view);
		giftListView.setLoadingDrawable(null);
		listView = giftListView.getRefreshableView();

		headerView = inflater.inflate(R.layout.guild_gift_list_header, null);

		giftHeaderLayout = (LinearLayout) headerView.findViewById(R.id.layout_gift_header);
		giftSendLayout = (LinearLayout) headerView.findViewById(R.id.layout_send_gift);
		giftManageLayout = (LinearLayout) headerView.findViewById(R.id.layout_manage_gift);
		adminLayout = (LinearLayout) headerView.findViewById(R.id.layout_admin);

		giftSendLayout.setOnClickListener(this);
		giftManageLayout.setOnClickListener(this);
		giftHeaderLayout.setOnClickListener(this);
		// Stays hidden until headerViewIsShow attaches it, so users without either permission
		// never see it.
		headerView.setVisibility(View.GONE);

		listView.setDividerHeight(0);

		emptyLayout = (LinearLayout) contentView.findViewById(R.id.empty_view);
		emptyTitleView = (TextView) contentView.findViewById(R.id.empty_view_title);
		emptyHintView = (TextView) contentView.findViewById(R.id.empty_view_hint);
		emptyActionButton = (Button) contentView.findViewById(R.id.empty_view_button);

		adminDivider = headerView.findViewById(R.id.view_divider);

		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Read before any event can arrive, because noticePermissionChange compares changed
		// accounts against this name.
		myAccountName = ServiceLocator.get(AccountService.class).getMyAccount();

		giftPackages = ServiceLocator.get(GiftPackageService.class).getMyGuildGiftPackageList();

		cachedGiftPackages = ServiceLocator.get(GiftPackageService.class).getMyGuildGiftPackageList();

		// Permissions must be set before loadData, because headerViewIsShow reads both flags when
		// deciding whether to attach the header.
		permissions = ServiceLocator.get(GuildService.class).getMyPermissions();
		hasManagePermission = GuildPermission.havePermission(permissions, 16);
		hasIssuePermission = GuildPermission.havePermission(permissions, 32);

		giftListView.setPullToRefreshEnabled(false);
		giftListView.setAdapter(adapter);

		giftListView.setOnRefreshListener(new GiftRefreshListener(this));

		// loadData draws the locally held list at once, and requestData then asks the service for
		// a fresh one.
		loadData();
		requestData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// Filters the list and pushes it into the adapter
	public final void loadData() {
		// Filtering happens in place on giftPackages before the copy, so expired and status-9
		// packages never reach the adapter.
		filterData();
		if (giftPackages == null) {
			Log.e(adapter.fragment.logTag, "null giftPkg.");
		} else {
			// Clearing first makes the adapter an exact copy of giftPackages rather than an
			// accumulation of earlier loads.
			adapter.dataList.clear();
			adapter.dataList.addAll(giftPackages);
			adapter.notifyDataSetChanged();
		}
		headerViewIsShow();
	}

	public final void requestData() {
		// The callback receives this fragment twice, once as its owner and once as the handler of
		// its results.
		ServiceLocator.get(GiftPackageService.class).requestMyGuildGiftPackageList(new GiftListRequestCallback(this, this));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_send_gift) {
			CircleNavigator.openGuildGiftSend(getActivity());
		} else if (v.getId() == R.id.layout_manage_gift) {
			CircleNavigator.openGuildGiftManage(getActivity());
		}
	}

	/**
	 * Puts the row into a loading state and asks the service to draw a code; DrawGiftCallback gets
	 * the holder and package so it can update that row.
	 */
	private void getGiftCode(GuildGiftPackage giftPackage, View itemView, int position) {
		GuildGiftViewHolder holder = (GuildGiftViewHolder) itemView.getTag();
		holder.progressView.setVisibility(View.VISIBLE);
		holder.statusText.setText(getString(R.string.getting));
		ServiceLocator.get(GiftPackageService.class).drawGiftPackage(giftPackage.giftPackageId,
				new DrawGiftCallback(this, this, holder, giftPackage));
	}

	/**
	 * Same flow as drawing a code, but it shows the lot text and calls lotGiftPackage.
	 */
	public final void giftCanlot(GuildGiftPackage giftPackage, View itemView, int position) {
		GuildGiftViewHolder holder = (GuildGiftViewHolder) itemView.getTag();
		holder.progressView.setVisibility(View.VISIBLE);
		holder.statusText.setText(this.getString(R.string.guild_lot_gift));
		ServiceLocator.get(GiftPackageService.class).lotGiftPackage(giftPackage.giftPackageId,
				new LotGiftCallback(this, this, holder, giftPackage));
	}

	// True when called again within one second of the last accepted call
	public static boolean isFastDoubleClick() {
		// Example: with the last accepted call at 1000 ms, a call at 1500 ms gives 500 and returns
		// true without updating lastClickTime. A call at 2100 ms gives 1100, returns false and
		// records 2100. A first call compares against 0 and is accepted.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	@Override
	public void onLotted(int errType, int errCode, String errMsg, int giftpackageId) {
		// Events are ignored when the fragment is detached or the list has not been loaded yet.
		if (isAdded() && giftPackages != null) {
			for (GuildGiftPackage giftPkg : giftPackages) {
				if (giftpackageId == giftPkg.giftPackageId) {
					// Every package whose id matches is incremented, and loadData then refilters
					// and redraws the list.
					giftPkg.recycleCount++;
				}
			}
			loadData();
			System.out.println("lotted");
		}
	}

	@Override
	public void onFetch(int errType, int errCode, String errMsg, int giftpackageId) {
		if (isAdded() && giftPackages != null) {
			for (GuildGiftPackage giftPkg : giftPackages) {
				if (giftpackageId == giftPkg.giftPackageId) {
					// The matching package loses one remaining unit and gets status 2. Only status
					// 9 or isExceed would make filterData drop it.
					giftPkg.remainNumber--;
					giftPkg.myStatus = 2;
				}
			}
			loadData();
			System.out.println("fetch");
		}
	}

	/**
	 * Shows the matching empty view, or hides it and shows the header when cached packages exist.
	 */
	public final void noDataVisible() {
		// The empty view is chosen in three cases: no cached list, a cached list left empty after
		// filtering, or displayMode 0. The manager variant adds an action button. For example,
		// with three cached packages of which one is expired, two remain, and in the default mode
		// 1 the empty view is hidden and the header shown.
		if (cachedGiftPackages == null) {
			if (hasManagePermission) {
				viewManagerVisible();
			} else {
				viewNormalVisible();
			}
		} else {
			filterDataCache();
			if (cachedGiftPackages.size() == 0) {
				if (hasManagePermission) {
					viewManagerVisible();
				} else {
					viewNormalVisible();
				}
			} else {
				if (displayMode != 0) {
					emptyLayout.setVisibility(View.GONE);
					headerViewIsShow();
				} else {
					if (hasManagePermission) {
						viewManagerVisible();
					} else {
						viewNormalVisible();
					}
				}

			}
		}
	}

	private void viewNormalVisible() {
		emptyLayout.setVisibility(View.VISIBLE);
		emptyTitleView.setVisibility(View.VISIBLE);
		emptyHintView.setVisibility(View.VISIBLE);
		emptyActionButton.setVisibility(View.GONE);
		emptyTitleView.setText(getString(R.string.guild_gift_no_package_normal_title));
		emptyHintView.setText(getString(R.string.guild_gift_no_package_normal_hint));
	}

	private void viewManagerVisible() {
		emptyLayout.setVisibility(View.VISIBLE);
		emptyTitleView.setVisibility(View.VISIBLE);
		emptyHintView.setVisibility(View.VISIBLE);
		emptyActionButton.setVisibility(View.VISIBLE);
		emptyTitleView.setText(getString(R.string.guild_gift_no_package_normal_title));
		emptyHintView.setText(getString(R.string.guild_gift_no_package_manager_hint));
		emptyActionButton.setText(getString(R.string.guild_gift_no_package_manager_button_title));
		// A new listener is set on each call, replacing the previous one.
		emptyActionButton.setOnClickListener(new EmptyActionClickListener(this));
	}

	// Attaches or removes the admin header depending on the permissions
	public final void headerViewIsShow() {
		if (hasManagePermission || hasIssuePermission) {
			// headerAdded guards addHeaderView so repeated calls never attach the same header
			// twice.
			if (!headerAdded) {
				headerView.setVisibility(View.VISIBLE);
				listView.addHeaderView(headerView);
				headerAdded = true;
			}

			if (hasManagePermission) {
				giftSendLayout.setVisibility(View.VISIBLE);
				adminLayout.setVisibility(View.VISIBLE);
			} else {
				// With issue permission only, this branch hides adminLayout. The issue branch
				// below shows it again and hides the divider.
				giftSendLayout.setVisibility(View.GONE);
				adminLayout.setVisibility(View.GONE);
			}
			// This branch runs last; adminLayout stays visible when either permission is held.
			// The divider is shown only when both permissions are held.
			if (hasIssuePermission) {
				giftManageLayout.setVisibility(View.VISIBLE);
				adminLayout.setVisibility(View.VISIBLE);
				if (hasManagePermission) {
					adminDivider.setVisibility(View.VISIBLE);
				} else {
					adminDivider.setVisibility(View.GONE);
				}
			} else {
				giftManageLayout.setVisibility(View.GONE);
				// With manage permission only, the admin area stays visible for the send entry and
				// the divider stays hidden.
				adminLayout.setVisibility(hasManagePermission ? View.VISIBLE : View.GONE);
				adminDivider.setVisibility(View.GONE);
			}
		} else {
			headerView.setVisibility(View.GONE);
			// Clearing headerAdded lets a later permission grant attach the header again.
			listView.removeHeaderView(headerView);
			headerAdded = false;
		}
	}

	// Drops expired packages and packages with status 9
	private void filterData() {
		List<GuildGiftPackage> details = new ArrayList<GuildGiftPackage>();
		if (giftPackages != null) {
			for (GuildGiftPackage detail : giftPackages) {
				if (detail.isExceed) {
					details.add(detail);
				} else if (detail.myStatus == 9) {
					details.add(detail);
				}
			}
			// removeAll runs after the loop, because removing while iterating with for-each would
			// throw ConcurrentModificationException.
			giftPackages.removeAll(details);
		}
	}

	// Drops expired packages and packages with status 9
	private void filterDataCache() {
		List<GuildGiftPackage> details = new ArrayList<GuildGiftPackage>();
		if (cachedGiftPackages != null) {
			for (GuildGiftPackage detail : cachedGiftPackages) {
				if (detail.isExceed) {
					details.add(detail);
				} else if (detail.myStatus == 9) {
					details.add(detail);
				}
			}
			cachedGiftPackages.removeAll(details);
		}
	}

	@Override
	public void onAdminsInfoChange(Map<String, GuildMemberInfo> updateAdmins, Set<String> removeAdmins) {
		// Updated and removed admins are merged into one set, since either change may alter this
		// account's permissions.
		Set<String> target = new HashSet<String>();
		target.addAll(updateAdmins.keySet());
		target.addAll(removeAdmins);
		noticePermissionChange(target);
	}

	/**
	 * Refreshes the own permissions when the own account is among the changed ones.
	 *
	 * @param target
	 *            accounts whose admin info changed
	 */
	private void noticePermissionChange(Set<String> target) {
		if (target.contains(myAccountName)) {
			GuildMemberInfo myInfo = ServiceLocator.get(GuildService.class).getGuildMemberInfo(myAccountName);
			// If the member info cannot be found, the old permissions and header remain unchanged.
			if (myInfo != null) {
				permissions = myInfo.permissions;
				hasManagePermission = GuildPermission.havePermission(permissions, 16);
				hasIssuePermission = GuildPermission.havePermission(permissions, 32);
				headerViewIsShow();
			}
		}
	}

	@Override
	public void addEvents() {
		super.addEvents();
		// Registers this fragment as the handler for the fetch, lot and admin-change events it
		// implements.
		EventCenter.addHandlerWithSource(this, this);
	}

	@Override
	public boolean willRemoveEventSourceOnPause() {
		return true;
	}

	/**
	 * DrawGiftCallback gets only the holder and package, but this callback also receives the row
	 * view and position.
	 */
	public final void requestGiftPackagePrice(GuildGiftPackage giftPackage, View itemView, int position) {
		GuildGiftViewHolder holder = (GuildGiftViewHolder) itemView.getTag();
		holder.progressView.setVisibility(View.VISIBLE);
		holder.statusText.setText(getString(R.string.getting));
		ServiceLocator.get(GiftPackageService.class).requestGiftPackagePrice(giftPackage.giftPackageId,
				new GiftPriceCallback(this, this, holder, giftPackage, itemView, position));
	}

	public final void fetchGiftPackageWithRedDiamonds(GuildGiftPackage giftPackage, View itemView, int giftPackageRedDiamond, int position) {
		GuildGiftViewHolder holder = (GuildGiftViewHolder) itemView.getTag();
		// Unlike the other row actions, this shows a toast instead of the row progress view while
		// the red-diamond fetch runs.
		ToastHelper.show(getActivity(), getString(R.string.guild_gift_load_hint));
		ServiceLocator.get(GiftPackageService.class).fetchGiftPackageWithRedDiamonds(
				giftPackage.giftPackageId, giftPackageRedDiamond,
				new FetchGiftWithRedDiamondsCallback(this, this, giftPackage, holder));
	}

}

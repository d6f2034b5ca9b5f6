/*
 * Shows the guild's gift packages grouped by game, with a horizontal row of game tabs above a list
 * and an empty-state panel that depends on the viewer's manage permission. onViewCreated reads the
 * cached packages-by-game map and the available games from GiftPackageService, builds the tabs
 * with asignView when games exist, and always requests fresh packages through
 * GiftPackageFetchCallback. asignView rebuilds every tab on each call. It highlights the first tab
 * unless skipAutoSelect is set, also highlights the tab matching selectedGameId, and loads that
 * game's filtered packages into the adapter. Row actions go through the service with callbacks
 * that receive this fragment, and the fetch and lot events it handles update matching packages in
 * the shared map before asignView redraws.
 */
package com.rennonix.ga.client.guild.giftpackage;

import com.rennonix.ga.R;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;
import com.rennonix.ga.service.giftpkg.IGiftPackageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CircleNavigator;
import unnamed.GameIconLoader;
import unnamed.GameTabClickListener;
import unnamed.GiftCodeDrawCallback;
import unnamed.GiftLotCallback;
import unnamed.GiftPackageAdapter;
import unnamed.GiftPackageFetchCallback;
import unnamed.GiftPackageService;
import unnamed.GiftPriceCallback;
import unnamed.GiftViewHolder;
import unnamed.NewGiftOpenListener;
import unnamed.RedDiamondCallback;
import unnamed.ServiceLocator;
import unnamed.ToastHelper;

public class FindGiftFragment extends BaseFragment implements AdapterView.OnItemClickListener, 
		IGiftPackageEvent.GiftPackageFetchEvent, IGiftPackageEvent.GiftPackageLottedEvent {

	private PullToRefreshListView listView;
	private ListView innerListView;
	private View gameTabHeader;
	private LinearLayout headerContainer;
	private LinearLayout emptyContainer;
	private TextView emptyTitle; 
	private TextView emptyMessage;
	private Button manageButton;
	public GiftPackageAdapter adapter;
	private List<Integer> gameIds;
	public List<GuildGiftPackage> currentGiftPackages;
	public Map<Integer, List<GuildGiftPackage>> giftPackagesByGame;
	private View contentView;
	private Map<Integer, List<GuildGiftPackage>> cachedGiftPackages;
	private int tabIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_find_gift, null);
		listView = (PullToRefreshListView) contentView.findViewById(R.id.gift_package_list);
		// With no loading drawable, and pull-to-refresh disabled below, the widget acts as a plain
		// list.
		listView.setLoadingDrawable(null);
		gameTabHeader = inflater.inflate(R.layout.item_find_gift_game_list_header, null);
		headerContainer = (LinearLayout) gameTabHeader.findViewById(R.id.header_container);
		innerListView = listView.mRefreshableView;
		// The tab header is added to the inner ListView but stays hidden until asignView finds
		// games.
		innerListView.addHeaderView(gameTabHeader);
		gameTabHeader.setVisibility(View.GONE);
		innerListView.setDividerHeight(0);
		emptyContainer = (LinearLayout) contentView.findViewById(R.id.show_form_mine_gift_no_data);
		listView.setPullToRefreshEnabled(false);
		emptyTitle = (TextView) contentView.findViewById(R.id.put_gift);
		emptyMessage = (TextView) contentView.findViewById(R.id.create_gift_title);
		manageButton = (Button) contentView.findViewById(R.id.create_gift_bt);
		return contentView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		currentGiftPackages = new ArrayList<GuildGiftPackage>();
		giftPackagesByGame = ServiceLocator.get(GiftPackageService.class).getMyGuildGameGiftPackages();
		cachedGiftPackages = ServiceLocator.get(GiftPackageService.class).getMyGuildGameGiftPackages();
		adapter = new GiftPackageAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		gameIds = new ArrayList<Integer>();
		List<Game> gameInfoList = ServiceLocator.get(GiftPackageService.class).getAvailableGameInfoList();
		// A null or empty games list shows the empty panel instead of tabs, and
		// NewGiftFragment.hasManagePermission picks the variant with the open button or the one
		// without.
		if (gameInfoList != null) {
			if (gameInfoList.size() > 0) {
				asignView();
			} else {
				if (NewGiftFragment.hasManagePermission) {
					viewManagerVisible();
				} else {
					viewNormalVisible();
				}
			}
		} else {
			if (NewGiftFragment.hasManagePermission) {
				viewManagerVisible();
			} else {
				viewNormalVisible();
			}
		}
		// The request is sent whichever state was chosen above.
		requestGame();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public final void asignView() {
		// Returns without drawing when the fragment has no activity.
		if (getActivity() == null) {
			return;
		}
		List<Game> gameInfoList = ServiceLocator.get(GiftPackageService.class).getAvailableGameInfoList();
		gameTabHeader.setVisibility(View.VISIBLE);
		// Old tabs are removed and the index restarts, so each call rebuilds the whole row and
		// overwrites the index-keyed view maps for positions 0 to n-1.
		headerContainer.removeAllViews();
		tabIndex = 0;
		for (Game game : gameInfoList) {
			final int gameId = game.gameID;
			gameIds.add(gameId);
			LinearLayout linear = new LinearLayout(getActivity());
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// The first tab gets a 12dp left margin, and each later tab a 34dp left margin, with
			// the last also getting a 12dp right margin. With three games: tab 0 gets left 12, tab
			// 1 left 34, tab 2 left 34 and right 12; a single game gets only left 12.
			if (tabIndex == 0) {
				linearParams.leftMargin = ToastHelper.dpToPx(getActivity(), 12f);
			} else  {
				if (tabIndex == gameInfoList.size() - 1) {
					linearParams.rightMargin = ToastHelper.dpToPx(getActivity(), 12f);
				}
				linearParams.leftMargin = ToastHelper.dpToPx(getActivity(), 34f);
			}
			linear.setLayoutParams(linearParams);
			linear.setOrientation(LinearLayout.VERTICAL);
			linear.setGravity(Gravity.CENTER_HORIZONTAL);
			
			final ImageView gameIconView = new ImageView(getActivity());
			int sizePx = ToastHelper.dpToPx(getActivity(), 48f);
			LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(sizePx, sizePx);
			if (game != null) {
				ServiceLocator.get(GameIconLoader.class).loadGameIcon(getActivity(), game.gameIcon, gameIconView);
			}
			// An alpha of 77 out of 255 dims unselected tabs; selected ones are raised to 255
			// below.
			gameIconView.setAlpha(77);

			final TextView gameNamecontainer = new TextView(getActivity());
			gameNamecontainer.setGravity(Gravity.CENTER_HORIZONTAL);
			gameNamecontainer.setTextColor(getResources().getColor(R.color.font_weak));
			gameNamecontainer.setTextSize(12f);
			String gameName = game.gameName;
			// Names longer than five characters are cut to four, so a nine-letter name shows its
			// first four letters while a five-letter name stays whole.
			gameName = gameName.length() > 5 ? gameName.substring(0, 4) : gameName;
			gameNamecontainer.setText(gameName);
			
			final ImageView arrowImg = new ImageView(getActivity());
			arrowImg.setImageResource(R.drawable.popup_gift_icon_arrow);
			arrowImg.setVisibility(View.GONE);
			
			linear.addView(gameIconView,imageParam);
			linear.addView(gameNamecontainer);
			linear.addView(arrowImg);
			
			// Stores the tab views by position in public maps, where other classes can reach them.
			gameIcons.put(tabIndex, gameIconView);
			gameNameViews.put(tabIndex, gameNamecontainer);
			gameStatusIcons.put(tabIndex, arrowImg);
			
			headerContainer.addView(linear,linearParams);
			linear.setOnClickListener(new GameTabClickListener(this, gameIconView, gameNamecontainer, arrowImg, gameId));
			// Unless skipAutoSelect is set, the first tab is highlighted and its packages are
			// shown.
			if (tabIndex == 0) {
				if (!skipAutoSelect) {
					List<GuildGiftPackage> list1 = giftPackagesByGame.get(gameId);
					List<GuildGiftPackage> data = filterData(list1);
					adapter.setData(data);
					gameIconView.setAlpha(255);
					gameNamecontainer.setTextColor(getResources().getColor(R.color.font_highlight));
					arrowImg.setVisibility(View.VISIBLE);
					// filterData removes items from list1 in place and returns the same list, so
					// this size check sees the filtered count; an empty result shows the
					// coming-soon panel and a gray arrow.
					if (list1 != null && list1.size() > 0) {
						noDataHide();
					} else {
						noDataShow();
						arrowImg.setImageResource(R.drawable.popup_gift_icon_arrow_gray);
					}
				}
			}
			// This runs after the first-tab block, so when selectedGameId names a later tab, that
			// game's data replaces the first tab's data in the adapter. With the initial -1, only
			// the first-tab block applies unless some game id equals -1.
			if (selectedGameId == gameId) {
				gameIconView.setAlpha(255);
				gameNamecontainer.setTextColor(getResources().getColor(R.color.font_highlight));
				arrowImg.setVisibility(View.VISIBLE);
				List<GuildGiftPackage> list = giftPackagesByGame.get(gameId);
				List<GuildGiftPackage> data = filterData(list);
				adapter.setData(data);
				if (list != null && list.size() > 0) {
					noDataHide();
				} else {
					noDataShow();
					arrowImg.setImageResource(R.drawable.popup_gift_icon_arrow_gray);
				}
			}
			tabIndex++;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (getActivity() != null) {
			// Positions count the list's leading rows, so 2 is subtracted before indexing
			// currentGiftPackages; position 2 opens the first package.
			CircleNavigator.toGiftPackageDetail(getActivity(), currentGiftPackages.get(position - 2).giftPackageId, currentGiftPackages
					.get(position - 2).myStatus);
		}
	}

	private void requestGame() {
		ServiceLocator.get(GiftPackageService.class).requestMyGuildGameGiftPackages(
				new GiftPackageFetchCallback(this, this));
	}

	private void getGiftCode(GuildGiftPackage ggp, View view, List<GuildGiftPackage> packages, int pos) {
		GiftViewHolder vh = (GiftViewHolder) view.getTag();
		vh.progressView.setVisibility(View.VISIBLE);
		vh.actionText.setText(getString(R.string.global_loading));
		ServiceLocator.get(GiftPackageService.class).drawGiftPackage(ggp.giftPackageId,
				new GiftCodeDrawCallback(this, this, vh, ggp));
	}

	public final void giftCanlot(GuildGiftPackage ggp, View view, List<GuildGiftPackage> packages, int pos) {
		// The row view's tag must be a GiftViewHolder, whose spinner and loading text are shown
		// before the lot request goes out.
		GiftViewHolder vh = (GiftViewHolder) view.getTag();
		vh.progressView.setVisibility(View.VISIBLE);
		vh.actionText.setText(getString(R.string.get_red_gift_get_gift_loading));
		ServiceLocator.get(GiftPackageService.class).lotGiftPackage(ggp.giftPackageId, new GiftLotCallback(this, this, vh, ggp));
	}

	@Override
	public void onLotted(int result, int sub, String msg, int giftPkgId) {
		if (isAdded()) {
			// Walks every game's list and increments recycleCount on each package with the lotted
			// id. When the fragment is not added the counts are left alone, but asignView is still
			// called.
			for (int gameId : giftPackagesByGame.keySet()) {
				for (GuildGiftPackage ggp : giftPackagesByGame.get(gameId)) {
					if (giftPkgId == ggp.giftPackageId) {
						ggp.recycleCount++;
					}
				}
			}
		}
		asignView();
	}

	@Override
	public void onFetch(int result, int sub, String msg, int giftPkgId) {
		if (isAdded()) {
			// Same walk as in onLotted, except a fetched package loses one from remainNumber and
			// gets myStatus 2.
			for (int gameId : giftPackagesByGame.keySet()) {
				for (GuildGiftPackage ggp : giftPackagesByGame.get(gameId)) {
					if (giftPkgId == ggp.giftPackageId) {
						ggp.remainNumber--;
						ggp.myStatus = 2;
					}
				}
			}
		}
		asignView();
	}

	public final void noDataShow() {
		// Empty panel for a selected game with no packages: only the coming-soon title shows,
		// without message or button.
		emptyContainer.setVisibility(View.VISIBLE);
		emptyTitle.setVisibility(View.VISIBLE);
		emptyTitle.setText(getString(R.string.guild_coming_soon));
		emptyMessage.setVisibility(View.GONE);
		manageButton.setVisibility(View.GONE);
	}

	public final void noDataHide() {
		emptyContainer.setVisibility(View.GONE);
	}

	private void viewNormalVisible() {
		emptyContainer.setVisibility(View.VISIBLE);
		emptyTitle.setVisibility(View.VISIBLE);
		emptyMessage.setVisibility(View.VISIBLE);
		manageButton.setVisibility(View.GONE);

		emptyTitle.setText(getString(R.string.empty_no_put_gift));
		emptyMessage.setText(getString(R.string.empty_gift_ask_officer_put));
	}

	private void viewManagerVisible() {
		emptyContainer.setVisibility(View.VISIBLE);
		emptyTitle.setVisibility(View.VISIBLE);
		emptyMessage.setVisibility(View.VISIBLE);
		manageButton.setVisibility(View.VISIBLE);

		emptyTitle.setText(getString(R.string.empty_no_put_gift));
		emptyMessage.setText(getString(R.string.add_game_first));
		manageButton.setText(getString(R.string.manage_gift_open));
		manageButton.setOnClickListener(new NewGiftOpenListener(this));
	}

	// 对结果做过滤
	public final List<GuildGiftPackage> filterData(List<GuildGiftPackage> packages) {
		// Drops packages that have isExceed set or myStatus 9. Removals are gathered first and
		// applied with removeAll, because removing inside the for-each would throw
		// ConcurrentModificationException. The list is changed in place and returned, so lists
		// taken from giftPackagesByGame lose those items in the map as well; a null list comes
		// back as null.
		if (packages != null) {
			List<GuildGiftPackage> itemNeedRemoved = new ArrayList<GuildGiftPackage>();
			for (GuildGiftPackage ggp : packages) {
				if (ggp.isExceed) {
					itemNeedRemoved.add(ggp);
				} else {
					if (ggp.myStatus == 9) {
						itemNeedRemoved.add(ggp);
					}
				}
			}
			packages.removeAll(itemNeedRemoved);
		}
		return packages;
	}
	
	/**
	 * Id of the game whose tab asignView highlights and loads; it stays -1 until set from outside
	 * this class.
	 */
	public int selectedGameId = -1;
	
	@SuppressLint("UseSparseArrays")
	public Map<Integer,ImageView> gameIcons = new HashMap<Integer,ImageView>();
	@SuppressLint("UseSparseArrays")
	public Map<Integer,TextView> gameNameViews = new HashMap<Integer,TextView>();
	public Map<Integer,ImageView> gameStatusIcons = new HashMap<Integer,ImageView>();
	/**
	 * When true, asignView leaves the first tab unselected, so only selectedGameId decides the
	 * highlighted tab.
	 */
	public boolean skipAutoSelect = false;

	@Override
	public void addEvents() {
		super.addEvents();
		// Registers this fragment as the handler for its fetch and lot events, with itself as the
		// source.
		EventCenter.addHandlerWithSource(this, this);
	}

	@Override
	public boolean willRemoveEventSourceOnPause() {
		return true;
	}

	/**
	 * 请求礼包单价
	 */
	public final void requestGiftPackagePrice(GuildGiftPackage giftPackage, View container, int gameId) {
		// The container's tag must be a GiftViewHolder. Its spinner and loading text are shown
		// before the price request, and the callback receives the holder, the package, the
		// container and the game id.
		GiftViewHolder vh = (GiftViewHolder) container.getTag();
		vh.progressView.setVisibility(View.VISIBLE);
		vh.actionText.setText(getString(R.string.global_loading));
		ServiceLocator.get(GiftPackageService.class).requestGiftPackagePrice(giftPackage.giftPackageId, 
				new GiftPriceCallback(this, this, vh, giftPackage, container, gameId));
	}

	/**
	 * 请求领取红钻石礼包
	 */
	public final void fetchGiftPackageWithRedDiamonds(GuildGiftPackage giftPackage, View container, int gameId, int fetchType) {
		// Unlike the price request, progress here is shown as a toast rather than the row's
		// spinner, and the holder is only passed on to RedDiamondCallback.
		GiftViewHolder vh = (GiftViewHolder) container.getTag();
		ToastHelper.show(getActivity(), getString(R.string.red_diamond_fetch_loading));
		ServiceLocator.get(GiftPackageService.class).fetchGiftPackageWithRedDiamonds(giftPackage.giftPackageId, gameId,
				new RedDiamondCallback(this, this, giftPackage, vh));
	}
}

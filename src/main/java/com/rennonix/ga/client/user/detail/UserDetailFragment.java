/*
 * Shows the profile page for the account passed in the fragment arguments under "account".
 * onCreateView binds the views and hides the data sections. onActivityCreated reads a cached
 * contact detail and asks the contact detail manager for a fresh one; refreshAll renders it on
 * each resume. Scrolling feeds updateScrollAlpha, which restyles the overlaid title bar. The
 * public static helpers let listener and callback objects read fields and start add, delete,
 * remark, ban, verify and lookup requests. An album banner advances through a self-reposting
 * runnable on the main-thread handler, and its playing flag survives pause and saved state.
 */
package com.rennonix.ga.client.user.detail;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.base.concurrent.ConcurrentUtil;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.base.util.ScreenUtils;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.base.util.SystemUtils;
import com.rennonix.ga.client.common.app.toolbar.fragment.DoubleStateTitleBarFragment;
import com.rennonix.ga.client.widget.base.CharmLevel;
import com.rennonix.ga.client.widget.base.PullZoomView;
import com.rennonix.ga.client.widget.base.RichLevel;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;
import com.rennonix.ga.client.widget.base.dialog.TTSingleEditTextDialogFragment;
import com.rennonix.ga.client.widget.summer.LevelView;
import com.rennonix.ga.client.widget.summer.RoleNameView;
import com.rennonix.ga.client.widget.summer.dialog.TTEditAlertStyleDialogFragment;
import com.rennonix.ga.model.guild.PersonalGuildInfo;
import com.rennonix.ga.model.im.extend.NameCardMessage;
import com.rennonix.ga.service.util.GenericContactEvent$ContactChange;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountUtils;
import unnamed.AddContactCallback;
import unnamed.AddContactDialogListener;
import unnamed.AlbumEntryClickListener;
import unnamed.AlbumPhotoCallback;
import unnamed.AlbumTipClickListener;
import unnamed.AlertDialogBuilder;
import unnamed.BanContactCallback;
import unnamed.BothLikeGameCallback;
import unnamed.CharmLevelClickListener;
import unnamed.ContactChangeHandler;
import unnamed.ContactDetail;
import unnamed.ContactDetailCallback;
import unnamed.DeleteConfirmListener;
import unnamed.DeleteContactCallback;
import unnamed.GameSectionHolder;
import unnamed.GamePresenter;
import unnamed.GuildItemClickListener;
import unnamed.HeaderActionListener;
import unnamed.HeaderPageListener;
import unnamed.HeaderPresenter;
import unnamed.IntentRouter;
import unnamed.LargeIconCallback;
import unnamed.LogUtil;
import unnamed.MedalEntryClickListener;
import unnamed.MedalInfo;
import unnamed.MedalSectionHolder;
import unnamed.MenuItem;
import unnamed.MenuItemFactory;
import unnamed.MoreEntryClickListener;
import unnamed.NameCardFactory;
import unnamed.RankInfo;
import unnamed.RankSectionHolder;
import unnamed.RemarkContactCallback;
import unnamed.RemarkInputListener;
import unnamed.ReportBizType;
import unnamed.ReportCallback;
import unnamed.ReportHelper;
import unnamed.RichLevelClickListener;
import unnamed.ServiceLocator;
import unnamed.ShareBundleHelper;
import unnamed.StatusBarUtils;
import unnamed.StrangerGuildInfoCallback;
import unnamed.TabBarBase;
import unnamed.TitleBar;
import unnamed.TitleClickListener;
import unnamed.ToastUtil;
import unnamed.UserGamesCallback;
import unnamed.UserLevelInfo;
import unnamed.UserPresentInfoCallback;
import unnamed.VerifyContactCallback;
import unnamed.ZoomScrollListener;

/**
 * Most rendering goes through updateContactInfo, so contactInfo must be loaded by
 * loadContactDetail or one of the static setters before the views show anything.
 */
public class UserDetailFragment extends DoubleStateTitleBarFragment {
    /**
     * Three drawable ids filled in the static block, in that order, and handed out only through
     * getBannerResIds.
     */
    private static final int[] bannerResIds;
    private TextView descText;
    private GameSectionHolder gameSection;
    private GamePresenter gamePresenter;
    private MedalSectionHolder medalSection;
    private RankSectionHolder rankSection;
    private View albumSection;
    private View albumEntry;
    private View moreEntry;
    private View contentView;
    private RichLevel richLevelView;
    private CharmLevel charmLevelView;
    private View addContactBar;
    private TextView addContactText;
    /**
     * Read once in onCreate. Every request and every official or biz account check keys on it, and
     * onResume calls equals on it, so it must not be null by then.
     */
    private String account;
    /**
     * Last title-bar alpha reported by scrolling. updateActionBar reapplies it after rebuilding
     * the bar, so the bar's style matches the current scroll position.
     */
    private float scrollAlpha;
    private int screenWidth;
    private TextView rankingText;
    private View rankingContainer;
    public TextView nameText;
    public TextView accountText;
    public FrameLayout albumTipLayout;
    /**
     * Stays null until a cached or fetched detail is found. Every use in this class except
     * setBanned checks for null first, and onMenuItemClick ignores all clicks while it is null.
     */
    public ContactDetail contactInfo;
    private PullZoomView zoomView;
    private View infoView;
    private ImageView genderIcon;
    private TextView idText;
    private LevelView levelView;
    private View officialBadge;
    private TextView titleText;
    private HeaderPresenter headerPresenter;
    /**
     * Created lazily by startBanner and reused afterwards, so removeCallbacks in stopBanner and
     * scheduleBanner always targets the same instance.
     */
    private Runnable bannerRunnable;
    private String currentGuildId;
    private View guildLayout;
    private View guildItem;
    private SimpleDraweeView guildIcon;
    private TextView guildIdText;
    private TextView guildNameText;
    private View guildRoleBadge;
    private RoleNameView guildRoleView;
    /**
     * Delay in milliseconds used both for the first banner post and for each repost inside the
     * runnable.
     */
    private int bannerIntervalMs = 4000;
    /**
     * getBannerUrls hands out this same list, so entries added through it decide whether
     * scheduleBanner posts anything.
     */
    public List<String> bannerUrls = new ArrayList<>();
    /**
     * Set to true by the banner runnable on its first run. It is saved under bannerKey and
     * restored in onViewCreated, and it stays true after stopBanner so onResume can restart the
     * rotation.
     */
    public boolean bannerPlaying = false;
    private String bannerKey = "ALBUM_BANNER";
    /**
     * Registered with EventCenter in registerEvents, with this fragment as the source.
     */
    GenericContactEvent$ContactChange contactChangeListener = new ContactChangeHandler(this);

    /**
     * Returns the assigned value so a callback can store and use it in one expression.
     */
    public static ContactDetail setContactInfo(UserDetailFragment fragment, ContactDetail contactInfo) {
        fragment.contactInfo = contactInfo;
        return contactInfo;
    }

    public static String setCurrentGuildId(UserDetailFragment fragment, String guildId) {
        fragment.currentGuildId = guildId;
        return guildId;
    }

    public static void triggerRefreshAll(UserDetailFragment fragment) {
        fragment.refreshAll();
    }

    /**
     * Restyles only when the value changes by exact float comparison. For example, going from 0 to
     * 0.5 calls applyTitleAlpha, and a second 0.5 is skipped.
     */
    public static void updateScrollAlpha(UserDetailFragment fragment, float alpha) {
        if (fragment.scrollAlpha != alpha) {
            fragment.scrollAlpha = alpha;
            fragment.applyTitleAlpha(alpha);
        }
    }

    /**
     * The callback is built with both the fragment and its owner.
     */
    public static void requestUserPresentInfo(UserDetailFragment fragment, int uid) {
        ServiceLocator.getPresentManager().requestUserPresentInfo(uid, new UserPresentInfoCallback(fragment, fragment.getOwner()));
    }

    /**
     * Logs the uid before passing the fragment to the guild callback.
     */
    public static void requestUserGuildInfoAndUpdate(UserDetailFragment fragment, long uid) {
        Log.v(fragment.logTag, "requestUserGuildInfoAndUpdate uid" + uid);
        ServiceLocator.getGuildManager().requestStrangerGuildInfo(uid, new StrangerGuildInfoCallback(fragment, fragment));
    }

    /**
     * Shows a progress toast first, then passes the remark text to the callback along with the
     * fragment.
     */
    public static void remarkContact(UserDetailFragment fragment, String remark, String contactAccount) {
        ToastUtil.showProgress(fragment.getContext(), fragment.getString(2131624579));
        ServiceLocator.getContactManager().remarkContact(contactAccount, remark, new RemarkContactCallback(fragment, fragment, remark));
    }

    public static void setGameList(UserDetailFragment fragment, List list) {
        fragment.gameSection.setGames(list);
    }

    /**
     * Needs a non-null contactInfo. It updates the flag, saves the detail through the detail
     * manager, then rebuilds the title bar so menu item 33 shows the label for the new ban state.
     */
    public static void setBanned(UserDetailFragment fragment, boolean banned) {
        fragment.contactInfo.banned = banned;
        ServiceLocator.getContactDetailManager().saveContactDetail(fragment.contactInfo);
        fragment.updateActionBar((TitleBar) fragment.titleBar);
    }

    public static String getLogTag(UserDetailFragment fragment) {
        return fragment.logTag;
    }

    /**
     * Does nothing for an empty account, so no callback fires in that case.
     */
    public static void requestUserGames(UserDetailFragment fragment, String userAccount) {
        if (!AccountUtils.isEmpty(userAccount)) {
            ServiceLocator.getGameManager().requestUserGames(userAccount, new UserGamesCallback(fragment, fragment));
        }
    }

    public static List getBannerUrls(UserDetailFragment fragment) {
        return fragment.bannerUrls;
    }

    /**
     * Always adds fragment.account. The argument is only the verification text sent with the
     * request.
     */
    public static void addContact(UserDetailFragment fragment, String verifyMessage) {
        ToastUtil.showProgress(fragment.getContext(), fragment.getString(2131626115));
        ServiceLocator.getContactManager().addContact(fragment.account, verifyMessage, new AddContactCallback(fragment, fragment));
    }

    public static String getCurrentGuildId(UserDetailFragment fragment) {
        return fragment.currentGuildId;
    }

    /**
     * Shows a progress toast before asking the contact manager to delete the given account.
     */
    public static void deleteContact(UserDetailFragment fragment, String contactAccount) {
        ToastUtil.showProgress(fragment.getContext(), fragment.getString(2131626055));
        ServiceLocator.getContactManager().deleteContact(contactAccount, new DeleteContactCallback(fragment, fragment));
    }

    public static HeaderPresenter getHeaderPresenter(UserDetailFragment fragment) {
        return fragment.headerPresenter;
    }

    public static String logTagOf(UserDetailFragment fragment) {
        return fragment.logTag;
    }

    public static int getScreenWidth(UserDetailFragment fragment) {
        return fragment.screenWidth;
    }

    public static ContactDetail getContactInfo(UserDetailFragment fragment) {
        return fragment.contactInfo;
    }

    public static String getTitleTextOf(UserDetailFragment fragment) {
        return fragment.getTitleText();
    }

    public static String getAccount(UserDetailFragment fragment) {
        return fragment.account;
    }

    public static int[] getBannerResIds() {
        return bannerResIds;
    }

    /**
     * Verifies fragment.account with true and an empty message string.
     */
    public static void verifyContact(UserDetailFragment fragment) {
        ServiceLocator.getContactManager().verifyContact(fragment.account, true, "", new VerifyContactCallback(fragment, fragment));
    }

    /**
     * Prefills the edit dialog with the current user's own nickname. The confirm listener receives
     * the dialog so it can read the entered text.
     */
    public static void showAddContactDialog(UserDetailFragment fragment) {
        String myNickname = ServiceLocator.getAccountManager().getMyInfo().nickname;
        TTEditAlertStyleDialogFragment dialog = (TTEditAlertStyleDialogFragment) AlertDialogBuilder.editAlert(fragment.getActivity(), myNickname).build();
        dialog.setOnConfirmListener(new AddContactDialogListener(fragment, dialog));
    }

    public static TextView getAddContactText(UserDetailFragment fragment) {
        return fragment.addContactText;
    }

    public static View getAddContactBar(UserDetailFragment fragment) {
        return fragment.addContactBar;
    }

    /**
     * Needs the uid from contactInfo, so it is silently skipped while no detail is loaded.
     */
    public static void requestUserAlbumPhoto(UserDetailFragment fragment) {
        if (fragment.contactInfo != null) {
            ServiceLocator.getAlbumManager().getUserAlbumPhoto(fragment.contactInfo.uid, new AlbumPhotoCallback(fragment, fragment));
        }
    }

    public static String tagOf(UserDetailFragment fragment) {
        return fragment.logTag;
    }

    /**
     * Lets listeners and callbacks re-render the profile after they change contactInfo.
     */
    public static void triggerUpdateContactInfo(UserDetailFragment fragment) {
        fragment.updateContactInfo();
    }

    public static RankSectionHolder getRankSection(UserDetailFragment fragment) {
        return fragment.rankSection;
    }

    public static View getAlbumEntry(UserDetailFragment fragment) {
        return fragment.albumEntry;
    }

    /**
     * onCreate reads "account" from these arguments, so they must be non-null and carry that key.
     */
    public static UserDetailFragment newInstance(Bundle args) {
        UserDetailFragment fragment = new UserDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before any view exists, because onCreateView and the title-bar setup already
        // depend on it.
        this.account = getArguments().getString("account");
    }

    @Override
    public void onMainState() {
    }

    @Override
    public void onViceState() {
    }

    /**
     * Builds the bar in one of three modes. Official accounts get a fixed title with no menu.
     * Special official contacts get no bar at all. All other accounts get a menu: biz accounts get
     * icon items 30 to 32, and the rest get text items 33 and 34.
     */
    private void updateActionBar(TitleBar actionBar) {
        // The bar overlays the content (see isTitleBarOverlay), so on Lollipop and later it is
        // padded by the status-bar height. Older versions use zero padding.
        actionBar.setStatusBarPadding(SystemUtils.hasLollipop() ? StatusBarUtils.getStatusBarHeight(getContext()) : 0);
        actionBar.setBackgroundRes(2131233141);
        actionBar.setColorRes(2131100070);
        boolean isOfficialContact = ServiceLocator.getContactManager().isSpecialOfficialContact(this.account);
        if (AccountUtils.isOfficialAccount(this.account)) {
            actionBar.showTitleOnly();
            actionBar.setTitle(getString(2131623973));
            actionBar.hideMenu();
            actionBar.show();
        } else if (isOfficialContact) {
            actionBar.hide();
        } else {
            actionBar.showMenu();
            actionBar.setMenuIcon(2131231830);
            // The biz account check runs only for a non-empty account. An empty account falls
            // through to the ban and report menu.
            if (!AccountUtils.isEmpty(this.account) && AccountUtils.isBizAccount(this.account)) {
                Activity activity = getActivity();
                List<MenuItem> itemList = new ArrayList();
                MenuItem item = MenuItemFactory.create(30, activity.getString(2131626484), 2131231766);
                item.setShowMode(4);
                itemList.add(item);
                item = MenuItemFactory.create(31, activity.getString(2131626486), 2131231767);
                item.setShowMode(4);
                itemList.add(item);
                item = MenuItemFactory.create(32, activity.getString(2131626483), 2131231764);
                item.setShowMode(4);
                itemList.add(item);
                actionBar.setMenuItems(itemList);
            } else {
                // With no detail loaded yet, the account counts as not banned, so item 33 shows
                // the label for the unbanned state.
                boolean banned = this.contactInfo != null ? this.contactInfo.banned : false;
                Activity activity2 = getActivity();
                List<MenuItem> menuItems = new ArrayList();
                // Item 33's label is picked from two strings by the current ban flag, which is why
                // setBanned rebuilds the bar after a change.
                menuItems.add(MenuItemFactory.createText(33, activity2.getString(banned ? 2131626482 : 2131626481)));
                menuItems.add(MenuItemFactory.createText(34, activity2.getString(2131626485)));
                actionBar.setMenuItems(menuItems);
            }
            actionBar.show();
        }
        // Overrides the background and menu icon set above with the style for the current scroll
        // alpha.
        applyTitleAlpha(this.scrollAlpha);
    }

    /**
     * At exactly 0 it uses a transparent style with a light status bar and no shadow. Any other
     * value uses a white background whose alpha is 255 times the input, truncated, with a dark
     * status bar, other icons and a shadow. For example, 0.5 gives alpha 127, since 127.5 is
     * truncated.
     */
    private void applyTitleAlpha(float alpha) {
        // The comparison is exact, so even a tiny positive alpha switches to the solid style.
        if (alpha == 0.0f) {
            setStatusBarDark(false);
            ((TitleBar) this.titleBar).setBackgroundRes(2131233141);
            ((TitleBar) this.titleBar).setMenuIcon(2131231877);
            ((TitleBar) this.titleBar).setTextColorRes(2131100177);
            ((TitleBar) this.titleBar).setBackIcon(2131232035);
            ((TitleBar) this.titleBar).hideShadow();
            return;
        }
        ((TitleBar) this.titleBar).getBarView().setBackgroundColor(Color.argb((int) (255.0f * alpha), 255, 255, 255));
        ((TitleBar) this.titleBar).setMenuIcon(2131231830);
        ((TitleBar) this.titleBar).setTextColorRes(2131099789);
        ((TitleBar) this.titleBar).setBackIcon(2131232476);
        // Dark status-bar content keeps it readable once the bar turns white.
        setStatusBarDark(true);
        ((TitleBar) this.titleBar).showShadow();
    }

    /**
     * True makes the bar draw over the content, which the status-bar padding and the alpha
     * restyling depend on.
     */
    @Override
    protected final boolean isTitleBarOverlay() {
        return true;
    }

    /**
     * Builds the menu and style as soon as the bar exists. refreshAll rebuilds it on every resume.
     */
    @Override
    protected final void onTitleBarCreated(TabBarBase titleBar) {
        updateActionBar((TitleBar) titleBar);
    }

    /**
     * Does nothing until a contact detail is loaded. In the vice state, every item routes to
     * navigateForViceState instead of running its own action.
     */
    @Override
    public void onMenuItemClick(int titleBarState, MenuItem item, View view) {
        if (this.contactInfo != null) {
            if (((TitleBar) this.titleBar).isViceState()) {
                IntentRouter.navigateForViceState(getContext());
                return;
            }
            switch (item.id) {
                // Opens a single-line edit dialog prefilled with the current remark, or with empty
                // text when there is none. RemarkInputListener handles the entered text.
                case 30:
                    TTSingleEditTextDialogFragment gameName = TTSingleEditTextDialogFragment.newInstance(getString(2131626484));
                    gameName.setSingleLine();
                    gameName.hint = getResources().getString(2131623992);
                    if (!StringUtils.isEmpty(this.contactInfo.remark)) {
                        gameName.text = this.contactInfo.remark;
                    } else {
                        gameName.text = "";
                    }
                    gameName.listener = new RemarkInputListener(this, gameName);
                    gameName.showKeyboard = true;
                    gameName.show(getActivity().getSupportFragmentManager(), "");
                    return;
                // Builds a name card from the contact's account and nickname, wraps it in a bundle
                // with the send-name-card action, and opens the share target.
                case 31:
                    NameCardMessage message = NameCardFactory.createNameCard(this.contactInfo.account, this.contactInfo.nickname);
                    Bundle args = ShareBundleHelper.putShareMessage(new Bundle(), message, "com.rennonix.ga.extra.action.sendNameCard");
                    IntentRouter.openShareTarget(getContext(), args, 1, 1);
                    return;
                // Asks for confirmation first. The actual deletion happens in
                // DeleteConfirmListener when the positive button is pressed.
                case 32:
                    String title = getString(2131626471);
                    AlertDialogFragment dialog = AlertDialogFragment.newInstance(getString(2131626315), title);
                    dialog.positiveListener = new DeleteConfirmListener(this, dialog);
                    dialog.show(getActivity().getSupportFragmentManager(), "");
                    return;
                // Requests the opposite of the current ban flag. This method never changes
                // contactInfo.banned itself; the callback receives the requested value.
                case 33:
                    ToastUtil.showProgressDefault(getContext());
                    boolean banned = !this.contactInfo.banned;
                    ServiceLocator.getContactManager().banContact(this.account, banned, new BanContactCallback(this, this, banned));
                    return;
                // Opens the report dialog with the contact business type and a target built from
                // this account.
                case 34:
                    ReportHelper.showReportDialog(getActivity(), ReportBizType.BIZ_CONTACT, ReportHelper.buildTarget(this.account), new ReportCallback(this, this));
                    return;
                // Unknown ids are only logged.
                default:
                    LogUtil.print(this.logTag, "not support this click event %d", Integer.valueOf(item.id));
                    return;
            }
        }
    }

    /**
     * Inflates the layout, binds every view and creates the header, medal, game and rank holders.
     * The header presenter is keyed to this account. It then hides the data sections and attaches
     * the click and scroll listeners.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131427833, container, false);
        this.zoomView = (PullZoomView) rootView.findViewById(2131298695);
        this.infoView = rootView.findViewById(2131299407);
        // Cached once here. getScreenWidth returns this value, and it is not updated afterwards.
        this.screenWidth = ScreenUtils.getDisplayWidth(getContext());
        this.nameText = (TextView) rootView.findViewById(2131299443);
        this.genderIcon = (ImageView) rootView.findViewById(2131299450);
        this.idText = (TextView) rootView.findViewById(2131299373);
        this.accountText = (TextView) rootView.findViewById(2131299431);
        this.levelView = (LevelView) rootView.findViewById(2131299413);
        this.officialBadge = rootView.findViewById(2131299449);
        this.titleText = (TextView) rootView.findViewById(2131297432);
        this.titleText.setText(getTitleText());
        this.guildLayout = rootView.findViewById(2131299400);
        this.guildItem = rootView.findViewById(2131299401);
        this.guildIcon = (SimpleDraweeView) rootView.findViewById(2131299402);
        this.guildIdText = (TextView) rootView.findViewById(2131297614);
        this.guildNameText = (TextView) rootView.findViewById(2131297790);
        this.guildRoleBadge = rootView.findViewById(2131299403);
        this.guildRoleView = (RoleNameView) rootView.findViewById(2131297842);
        // Gets both the action listener and the page listener below, and startBanner later drives
        // it through showNextBanner.
        this.headerPresenter = new HeaderPresenter(getContext(), rootView, this.account);
        this.headerPresenter.setActionListener(new HeaderActionListener(this));
        this.albumTipLayout = (FrameLayout) rootView.findViewById(2131296296);
        this.albumTipLayout.setOnClickListener(new AlbumTipClickListener(this));
        this.headerPresenter.setPageListener(new HeaderPageListener(this));
        this.descText = (TextView) rootView.findViewById(2131299451);
        this.medalSection = new MedalSectionHolder(getContext(), rootView);
        // Official accounts get a different medal section title. The rank title below follows the
        // same rule.
        String medalTitle = getString(2131626479);
        if (AccountUtils.isOfficialAccount(this.account)) {
            medalTitle = getString(2131625688);
        }
        this.medalSection.titleText.setText(medalTitle);
        this.gameSection = new GameSectionHolder(getContext(), rootView);
        this.gamePresenter = new GamePresenter(getContext(), rootView, this);
        this.gamePresenter.isOfficial = AccountUtils.isOfficialAccount(this.account);
        this.rankSection = new RankSectionHolder(getContext(), rootView, this);
        String rankTitle = getString(2131626487);
        if (AccountUtils.isOfficialAccount(this.account)) {
            rankTitle = getString(2131625691);
        }
        this.rankSection.titleText.setText(rankTitle);
        this.albumSection = rootView.findViewById(2131299379);
        this.albumEntry = rootView.findViewById(2131299394);
        this.moreEntry = rootView.findViewById(2131299395);
        this.contentView = rootView.findViewById(2131298216);
        this.charmLevelView = (CharmLevel) rootView.findViewById(2131296806);
        this.richLevelView = (RichLevel) rootView.findViewById(2131297413);
        this.addContactBar = rootView.findViewById(2131296389);
        this.addContactText = (TextView) rootView.findViewById(2131296388);
        this.rankingText = (TextView) rootView.findViewById(2131299442);
        this.rankingContainer = rootView.findViewById(2131298314);
        // The value 8 is View.GONE. The info area and sections stay hidden until updateContactInfo
        // or the data callbacks reveal them, so an empty profile never flashes.
        this.infoView.setVisibility(8);
        this.levelView.setVisibility(8);
        this.medalSection.sectionView.setVisibility(8);
        this.gameSection.sectionView.setVisibility(8);
        this.gamePresenter.sectionView.setVisibility(8);
        this.rankSection.sectionView.setVisibility(8);
        // Scroll events from the zoom view drive the title-bar alpha through updateScrollAlpha.
        this.zoomView.setOnScrollListener(new ZoomScrollListener(this));
        this.titleText.setOnClickListener(new TitleClickListener(this));
        this.guildItem.setOnClickListener(new GuildItemClickListener(this));
        this.medalSection.entryView.setOnClickListener(new MedalEntryClickListener(this));
        this.albumEntry.setOnClickListener(new AlbumEntryClickListener(this));
        this.moreEntry.setOnClickListener(new MoreEntryClickListener(this));
        this.charmLevelView.setOnClickListener(new CharmLevelClickListener(this));
        this.richLevelView.setOnClickListener(new RichLevelClickListener(this));
        return rootView;
    }

    /**
     * Re-renders from the cached detail on every resume and restarts the banner if it was playing.
     * The album tip appears only on the user's own page while the per-uid preference is true, and
     * the preference defaults to true. For example, uid 42 reads the key had_should_album_tips_42.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshAll();
        if (this.bannerPlaying) {
            startBanner();
        }
        if (ResourceHelper.getPreferencesProxy("lastuserlogin").getBoolean(String.format("had_should_album_tips_%d", new Object[]{Integer.valueOf(ServiceLocator.getAccountManager().getMyUid())}), true) && this.account.equals(ServiceLocator.getAccountManager().getMyAccount())) {
            this.albumTipLayout.setVisibility(0);
        } else {
            this.albumTipLayout.setVisibility(8);
        }
    }

    /**
     * Stops the banner but leaves bannerPlaying set, so the next onResume restarts it.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopBanner();
    }

    /**
     * Saves the playing flag before stopping the banner, so a recreated fragment can restore it in
     * onViewCreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(this.bannerKey, this.bannerPlaying);
        if (this.bannerPlaying) {
            stopBanner();
        }
    }

    @Override
    protected final void registerEvents() {
        super.registerEvents();
        // Ties the contact change handler's lifetime to this fragment as the event source.
        EventCenter.addHandlerWithSource(this, this.contactChangeListener);
    }

    @Override
    protected final boolean isImmersive() {
        return true;
    }

    /**
     * Rebuilds the title bar, then decides album visibility. Official accounts hide the whole
     * album section, and biz accounts keep the section but hide its entry. The cached detail is
     * then reloaded before rendering, because updateContactInfo only reads contactInfo.
     */
    private void refreshAll() {
        updateActionBar((TitleBar) this.titleBar);
        if (AccountUtils.isOfficialAccount(this.account)) {
            this.albumSection.setVisibility(8);
        } else {
            boolean isBizAccount = AccountUtils.isBizAccount(this.account);
            this.albumEntry.setVisibility(isBizAccount ? 8 : 0);
            this.albumSection.setVisibility(0);
        }
        loadContactDetail();
        updateContactInfo();
    }

    /**
     * Uses the same color resource either way and switches only between the normal call and the
     * compat call, depending on the Android version.
     */
    private void setStatusBarDark(boolean is_dark) {
        if (SystemUtils.hasLollipop()) {
            StatusBarUtils.setStatusBarColor(getActivity(), 2131100164, null, is_dark);
        } else {
            StatusBarUtils.setStatusBarColorCompat(getActivity(), 2131100164, null, is_dark);
        }
    }

    /**
     * Restores the banner flag from saved state. A fresh fragment starts with false, so the banner
     * starts here only after recreation.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            this.bannerPlaying = savedInstanceState.getBoolean(this.bannerKey, false);
        }
        if (this.bannerPlaying) {
            startBanner();
        }
    }

    /**
     * Reads the cache first and shows a progress toast only when nothing is cached. A fresh detail
     * is always requested, with the account captured for the callback. The shared-games request is
     * skipped for official accounts.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadContactDetail();
        String account = this.account;
        boolean needRequest = this.contactInfo == null;
        if (needRequest) {
            ToastUtil.showProgressDefault(getContext());
        }
        ServiceLocator.getContactDetailManager().getContactDetail(account, new ContactDetailCallback(this, this, account));
        if (!AccountUtils.isOfficialAccount(this.account)) {
            ServiceLocator.getGameManager().requestBothLikeGame(this.account, new BothLikeGameCallback(this, this));
        }
    }

    /**
     * Tries the contact detail manager first and then the contact manager. contactInfo stays null
     * when neither has the account.
     */
    private void loadContactDetail() {
        this.contactInfo = ServiceLocator.getContactDetailManager().getContactDetail(this.account);
        if (this.contactInfo == null) {
            this.contactInfo = ServiceLocator.getContactManager().getContactDetail(this.account);
        }
    }

    /**
     * Does nothing while contactInfo is null, which leaves the views hidden as set in
     * onCreateView.
     */
    private void updateContactInfo() {
        if (this.contactInfo != null) {
            this.contentView.setVisibility(0);
            this.infoView.setVisibility(0);
            this.idText.setText(getString(2131626470, new Object[]{this.contactInfo.getDisplayId()}));
            int drawable = 2131232225;
            // Gender 1 gets one icon, and every other value gets the other.
            if (this.contactInfo.gender != 1) {
                drawable = 2131232226;
            }
            this.genderIcon.setImageResource(drawable);
            // With a remark set, the remark becomes the main name and the nickname moves to a
            // formatted second line. Without a remark, that line is hidden.
            if (StringUtils.isEmpty(this.contactInfo.remark)) {
                this.nameText.setText(this.contactInfo.nickname);
                this.accountText.setVisibility(8);
            } else {
                this.accountText.setVisibility(0);
                this.nameText.setText(this.contactInfo.remark);
                this.accountText.setText(getString(2131626480, new Object[]{this.contactInfo.nickname}));
            }
            this.descText.setText(this.contactInfo.signature);
            // The text is set first. A null, empty or whitespace-only signature then hides the
            // view.
            if (StringUtils.isBlank(this.contactInfo.signature)) {
                this.descText.setVisibility(8);
            } else {
                this.descText.setVisibility(0);
            }
            // A null levelInfo skips the level, the medals, the charm and wealth levels, and the
            // ranking, leaving those views as they were.
            UserLevelInfo levelInfo = this.contactInfo.levelInfo;
            if (levelInfo != null) {
                this.levelView.setLevel(levelInfo.getLevel());
                MedalSectionHolder medalSection = this.medalSection;
                List<Integer> medalList = levelInfo.getMedalList();
                int i = 0;
                // Clears the medal icons from any earlier render, since this method runs on every
                // refresh.
                medalSection.medalContainer.removeAllViews();
                int count = 0;
                // at most five medals are shown
                while (i < medalList.size()) {
                    // Medal ids that have no info are skipped and not counted, so only resolved
                    // medals count toward the limit of five.
                    MedalInfo medal = ServiceLocator.getMedalManager().getMedalInfo(((Integer) medalList.get(i)).intValue());
                    if (medal == null) {
                        i++;
                    } else {
                        // Screens denser than 320 dpi load the xxhdpi variant, others the xhdpi
                        // one. For example, an icon URL u becomes u-small.xxhdpi on a 480 dpi
                        // screen.
                        boolean is_large = ToastUtil.getDensityDpi(ResourceHelper.getRes()) > 320;
                        String url = medal.iconUrl;
                        url = is_large ? url + "-small.xxhdpi" : url + "-small.xhdpi";
                        String finalUrl = url;
                        LinearLayout medalContainer = medalSection.medalContainer;
                        SimpleDraweeView item = new SimpleDraweeView(medalSection.context);
                        ServiceLocator.getImageManager().loadImage(medalSection.context, finalUrl, item, 2131232353);
                        int width = medalSection.context.getResources().getDimensionPixelOffset(2131165908);
                        int height = medalSection.context.getResources().getDimensionPixelOffset(2131165907);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                        params.rightMargin = medalSection.context.getResources().getDimensionPixelOffset(2131165906);
                        item.setLayoutParams(params);
                        medalContainer.addView(item);
                        count++;
                        // Breaks on the fifth added medal, so count never passes 5.
                        if (count == 5) {
                            break;
                        }
                        i++;
                    }
                }
                // The section shows only when at least one medal resolved. Otherwise it is hidden.
                medalSection.sectionView.setVisibility(count > 0 ? 0 : 8);
                this.charmLevelView.setLevel(levelInfo.getCharmLevel());
                this.richLevelView.setLevel(levelInfo.getRichLevel());
                RankInfo rankInfo = levelInfo.getRankInfo();
                // A null rankInfo leaves the ranking container and text unchanged.
                if (rankInfo != null) {
                    int charmDayRank = rankInfo.charmDayRank;
                    int charmWeekRank = rankInfo.charmWeekRank;
                    int richDayRank = rankInfo.richDayRank;
                    int richWeekRank = rankInfo.richWeekRank;
                    String richDayInfo = null;
                    String richWeekInfo = null;
                    String charmDayInfo = null;
                    String charmWeekInfo = null;
                    // Only positive ranks produce a part, and each part ends with a comma and two
                    // spaces, so zero means that rank is not shown.
                    if (richDayRank > 0) {
                        richDayInfo = "财富日榜第" + richDayRank + ",  ";
                    }
                    if (richWeekRank > 0) {
                        richWeekInfo = "财富周榜第" + richWeekRank + ",  ";
                    }
                    if (charmDayRank > 0) {
                        charmDayInfo = "魅力日榜第" + charmDayRank + ",  ";
                    }
                    if (charmWeekRank > 0) {
                        charmWeekInfo = "魅力周榜第" + charmWeekRank + ",  ";
                    }
                    // Parts are joined in a fixed order: wealth day, wealth week, charm day, charm
                    // week.
                    String showRichRankInfo = "";
                    if (!StringUtils.isEmpty(richDayInfo)) {
                        showRichRankInfo = showRichRankInfo + richDayInfo;
                    }
                    if (!StringUtils.isEmpty(richWeekInfo)) {
                        showRichRankInfo = showRichRankInfo + richWeekInfo;
                    }
                    String showCharmRankInfo = "";
                    if (!StringUtils.isEmpty(charmDayInfo)) {
                        showCharmRankInfo = showCharmRankInfo + charmDayInfo;
                    }
                    if (!StringUtils.isEmpty(charmWeekInfo)) {
                        showCharmRankInfo = showCharmRankInfo + charmWeekInfo;
                    }
                    // When no rank is positive, the container is hidden.
                    if (StringUtils.isEmpty(showRichRankInfo) && StringUtils.isEmpty(showCharmRankInfo)) {
                        this.rankingContainer.setVisibility(8);
                    } else {
                        this.rankingContainer.setVisibility(0);
                        String showRankInfo = showRichRankInfo + showCharmRankInfo;
                        // drop the trailing separator
                        if (showRankInfo.endsWith(",  ")) {
                            // Every part ends with the separator, so the joined text always ends
                            // with it. For example, a wealth day rank of 3 alone gives its label,
                            // 3 and the separator, and the cut at lastIndexOf leaves just the
                            // label and 3.
                            int lastIndexOf = showRankInfo.lastIndexOf(",  ");
                            Log.i(this.logTag, " updateUserRankingInfo lastIndexOf: %d", Integer.valueOf(lastIndexOf));
                            showRankInfo = showRankInfo.substring(0, lastIndexOf);
                        }
                        Log.i(this.logTag, " updateUserRankingInfo showRankInfo: %s", (Object) showRankInfo);
                        this.rankingText.setText(showRankInfo);
                    }
                }
            }
            // Special official contacts show the official badge in place of the level view, which
            // onCreateView had hidden.
            if (ServiceLocator.getContactManager().isSpecialOfficialContact(this.contactInfo.account)) {
                this.levelView.setVisibility(8);
                this.officialBadge.setVisibility(0);
            } else {
                this.levelView.setVisibility(0);
                this.officialBadge.setVisibility(8);
            }
            // Binds the detail's game list, then loads the large icon for this account through
            // LargeIconCallback.
            this.gamePresenter.bindGames(this.contactInfo.games);
            ServiceLocator.getImageManager().loadLargeIcon(this.account, new LargeIconCallback(this, this));
        }
    }

    /**
     * Official accounts get a different title string. Everyone else gets the default.
     */
    private String getTitleText() {
        String title = getString(2131624987);
        if (AccountUtils.isOfficialAccount(this.account)) {
            return getString(2131624482);
        }
        return title;
    }

    /**
     * Removes any pending banner post. bannerPlaying is not changed here.
     */
    public final void stopBanner() {
        ConcurrentUtil.mainThreadHandler.removeCallbacks(this.bannerRunnable);
    }

    /**
     * The runnable is built once. Each run marks the banner as playing, advances the header, and
     * reposts itself after bannerIntervalMs, so the rotation continues until stopBanner removes
     * it.
     */
    public final void startBanner() {
        if (this.bannerRunnable == null) {
            this.bannerRunnable = () -> {
                Log.i(this.logTag, "initBannerThread");
                this.bannerPlaying = true;
                if (this.headerPresenter != null) {
                    this.headerPresenter.showNextBanner();
                }
                ConcurrentUtil.mainThreadHandler.postDelayed(this.bannerRunnable, (long) this.bannerIntervalMs);
            };
        }
        scheduleBanner();
    }

    public final void scheduleBanner() {
        // Posts only when more than one URL is loaded. It removes any pending post first, so
        // repeated calls leave a single post. For example, with two URLs the first step comes 4000
        // ms later; with one URL nothing is posted.
        if (this.bannerUrls.size() > 1) {
            ConcurrentUtil.mainThreadHandler.removeCallbacks(this.bannerRunnable);
            ConcurrentUtil.mainThreadHandler.postDelayed(this.bannerRunnable, (long) this.bannerIntervalMs);
        }
    }

    /**
     * A null info or a zero long guild id hides the guild row. Otherwise the short id is shown
     * when it is non-zero, falling back to the long id. For example, short 0 and long 12345 shows
     * 12345.
     */
    public static void updateGuildInfo(UserDetailFragment fragment, PersonalGuildInfo info) {
        if (info != null && info.getLongGuildId() != 0L) {
            fragment.guildLayout.setVisibility(0);
            ServiceLocator.getImageManager().loadSmallIcon(fragment.getContext(), info.getAccount(), fragment.guildIcon);
            long guildId = info.getShortGuildId() != 0L ? info.getShortGuildId() : info.getLongGuildId();
            fragment.guildIdText.setText(fragment.getString(2131626474, Long.valueOf(guildId)));
            // The item's tag always holds the long id, whichever id is displayed.
            fragment.guildItem.setTag(Long.valueOf(info.getLongGuildId()));
            fragment.guildNameText.setText(info.getGuildName());
            // The role badge shows only for role values 1 and 2, with the role name passed to the
            // role view.
            if (info.getRole() != 2 && info.getRole() != 1) {
                fragment.guildRoleBadge.setVisibility(8);
            } else {
                fragment.guildRoleBadge.setVisibility(0);
                fragment.guildRoleView.setGuildRole(info.getRole(), info.getRoleName());
            }
        } else {
            fragment.guildLayout.setVisibility(8);
        }
    }

    static {
        // Fills the array read by getBannerResIds, in this fixed order.
        int[] ids = new int[3];
        ids[0] = 2131231105;
        ids[1] = 2131231107;
        ids[2] = 2131231106;
        bannerResIds = ids;
    }
}

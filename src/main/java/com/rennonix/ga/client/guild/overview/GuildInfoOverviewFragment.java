/*
 * Shows the header of one guild (name, display id, manifesto, latest notice, member and gift
 * counts, star level) and the entries into its admin, notice, member, gift and edit screens. The
 * guild id comes from the arguments that newInstance sets. That id is compared with the caller's
 * own guild id, and only for the own guild is the star level looked up, the edit entry shown and
 * the avatar made clickable. onCreateView binds the views once and fills them through
 * refreshGuildInfo, which onResume repeats along with the star level and the presenter. The
 * presenter is built in onViewCreated, its controller is paused in onPause and released in
 * onDestroy, and the read state of notices is kept in preferences keyed by user and guild.
 */
package com.rennonix.ga.client.guild.overview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.RoundedImageView;
import com.rennonix.ga.client.widget.base.dialog.TTSingleEditTextDialogFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;
import com.rennonix.ga.model.guild.GuildPermission;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.GuildHeaderPresenter;
import unnamed.StarLevelCallback;
import unnamed.AvatarClickListener;
import unnamed.AnnouncementEditCallback;
import unnamed.ManifestoEditClickListener;
import unnamed.GuildGeneralInfoListener;
import unnamed.GuildExtraInfoListener2;
import unnamed.GuildNumbersListener2;
import unnamed.GuildRoleListener2;
import unnamed.HeaderClickListener2;
import unnamed.AdminEntryClickListener;
import unnamed.NoticeEntryClickListener;
import unnamed.ManifestoClickListener;
import unnamed.MemberEntryClickListener;
import unnamed.GiftEntryClickListener;
import unnamed.GuildEditEntryClickListener;
import unnamed.GuildEventHandler;
import unnamed.ServiceLocator;
import unnamed.GuildService;
import unnamed.GameIconLoader;
import unnamed.AccountService;

public class GuildInfoOverviewFragment extends BaseFragment {
    private TextView giftCountText;
    private RoundedImageView guildAvatar;
    /**
     * Set from getMyGuildAccount on every onCreateView, whatever guildId is shown, and passed to
     * the avatar loader in fillNoticeSection.
     */
    private String guildAccount;
    private TextView guildNameText;
    private TextView guildDisplayIdText;
    private TextView memberCountText;
    private TextView manifestoText;
    private TextView noticeTitleText;
    private TextView noticeDateText;
    private View adminDot;
    private View noticeReadDot;
    private View adminEntry;
    private View noticeEntry;
    private View noticePanel;
    private View firstNoticeDot;
    private View headerArea;
    private Button manifestoEditButton;
    private View noticeExpandButton;
    private View memberEntry;
    private View giftEntry;
    private View editEntry;
    private View manifestoContainer;
    private ImageView starLevelIcon;
    /**
     * The caller's own guild id, read again on each onCreateView and compared with guildId to gate
     * the own-guild features.
     */
    private long myGuildId;
    private GuildHeaderPresenter presenter;

    /**
     * Indexed by star level minus one, so it covers levels 1 through 7; refreshStarLevel ignores
     * any level outside that range.
     */
    int[] starLevelIcons = new int[]{
            R.drawable.guild_star_level_1,
            R.drawable.guild_star_level_2,
            R.drawable.guild_star_level_3,
            R.drawable.guild_star_level_4,
            R.drawable.guild_star_level_5,
            R.drawable.guild_star_level_6,
            R.drawable.guild_star_level_7
    };

    /**
     * While this is true, refreshStarLevel sends no further star level request when the cached
     * level is -1.
     */
    public boolean starLevelRequestPending = false;
    private View.OnClickListener avatarClickListener = new AvatarClickListener(this);

    private long guildId;
    private View rootView;

    public GuildInfoOverviewFragment() {
    }

    /**
     * Stores the id under the extra key that onCreateView reads back; a fragment built without it
     * gets guild id 0.
     */
    public static GuildInfoOverviewFragment newInstance(long guildId) {
        GuildInfoOverviewFragment fragment = new GuildInfoOverviewFragment();

        Bundle args = new Bundle();
        args.putLong("com.rennonix.ga.extra.guildID", guildId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

        // The presenter is created in onViewCreated, which runs before any pause, so only its
        // controller can be missing here.
        if (this.presenter.controller != null) {
            this.presenter.controller.pause();
            this.presenter.controller.setState(1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The views are refilled on every resume so that changes made while paused show up; the
        // star level and the presenter follow.
        this.refreshGuildInfo();
        this.refreshStarLevel();
        this.presenter.resume();
    }

    /**
     * Runs only for the caller's own guild. A cached level of -1 hides the icon (8 is GONE) and
     * sends one request with a callback, unless starLevelRequestPending is set. A known level
     * picks the icon one below it: level 3 gives index 2 and guild_star_level_3. A level of 0 or
     * above 7 returns early and leaves the icon as it was.
     */
    private void refreshStarLevel() {
        if (this.myGuildId == this.guildId) {
            int starLevel = ServiceLocator.getService(GuildService.class).getGuildStarLevel((int) this.guildId);
            if (starLevel == -1) {
                this.starLevelIcon.setVisibility(8);
                if (!this.starLevelRequestPending) {
                    ServiceLocator.getService(GuildService.class).requestGuildStarLevel((int) this.guildId, new StarLevelCallback(this, this));
                }
            } else {
                // Star levels start at 1, the icon array at 0.
                --starLevel;
                if (starLevel < 0 || starLevel >= 7) {
                    return;
                }

                this.starLevelIcon.setVisibility(0);
                this.starLevelIcon.setImageResource(this.starLevelIcons[starLevel]);
            }
        }

    }

    @Override
    @SuppressLint({"WrongViewCast"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read again on every view creation; it is 0 when no argument was set.
        this.guildId = this.getArguments().getLong("com.rennonix.ga.extra.guildID", 0L);
        GuildService guildService = ServiceLocator.getService(GuildService.class);
        long _guildId = guildService.getMyGuildId();
        this.myGuildId = _guildId;
        // The inflated root is kept across view recreations. The bindings, the listeners and the
        // edit entry visibility below are therefore set only once, using the guild ids from the
        // first call.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_guild_info_overview, container, false);
            this.manifestoContainer = this.rootView.findViewById(R.id.guild_info_manifesto_container);
            this.guildAvatar = (RoundedImageView) this.rootView.findViewById(R.id.guild_info_avatar);
            this.guildNameText = (TextView) this.rootView.findViewById(R.id.guild_info_name);
            this.guildDisplayIdText = (TextView) this.rootView.findViewById(R.id.guild_info_display_id);
            this.memberCountText = (TextView) this.rootView.findViewById(R.id.guild_info_member_count);
            this.giftCountText = (TextView) this.rootView.findViewById(R.id.guild_info_gift_count);
            this.manifestoText = (TextView) this.rootView.findViewById(R.id.guild_info_manifesto);
            this.manifestoEditButton = (Button) this.rootView.findViewById(R.id.guild_info_manifesto_edit);
            this.noticeReadDot = this.rootView.findViewById(R.id.guild_info_notice_read_dot);
            this.firstNoticeDot = this.rootView.findViewById(R.id.guild_info_first_notice_dot);
            this.adminDot = this.rootView.findViewById(R.id.guild_info_admin_dot);
            this.headerArea = this.rootView.findViewById(R.id.guild_info_header);
            this.headerArea.setOnClickListener(new HeaderClickListener2(this));
            this.adminEntry = this.rootView.findViewById(R.id.guild_info_admin_entry);
            this.adminEntry.setOnClickListener(new AdminEntryClickListener(this));
            this.noticeEntry = this.rootView.findViewById(R.id.guild_info_notice_entry);
            this.noticeEntry.setOnClickListener(new NoticeEntryClickListener(this));
            this.noticeExpandButton = this.rootView.findViewById(R.id.guild_info_notice_close);
            this.noticeExpandButton.setOnClickListener(new ManifestoClickListener(this));
            this.noticePanel = this.rootView.findViewById(R.id.guild_info_notice_panel);
            this.noticeTitleText = (TextView) this.rootView.findViewById(R.id.guild_info_notice_title);
            this.noticeDateText = (TextView) this.rootView.findViewById(R.id.guild_info_notice_date);
            this.giftEntry = this.rootView.findViewById(R.id.guild_info_gift_entry);
            this.giftEntry.setOnClickListener(new GiftEntryClickListener(this));
            this.memberEntry = this.rootView.findViewById(R.id.guild_info_member_entry);
            this.memberEntry.setOnClickListener(new MemberEntryClickListener(this));
            this.editEntry = this.rootView.findViewById(R.id.guild_info_edit_entry);
            // For the own guild, avatar clicks get a listener and the edit entry is shown (0 is
            // VISIBLE) with its listener. For any other guild the edit entry is removed.
            if (this.myGuildId == this.guildId) {
                this.guildAvatar.setOnClickListener(this.avatarClickListener);
                this.editEntry.setVisibility(0);
                this.rootView.findViewById(R.id.guild_info_edit_entry)
                        .setOnClickListener(new GuildEditEntryClickListener(this));
            } else {
                this.editEntry.setVisibility(8);
            }

            this.starLevelIcon = (ImageView) this.rootView.findViewById(R.id.guild_info_star_level);
        }

        // Read after the views exist, because fillNoticeSection passes it on to load the avatar.
        this.guildAccount = ServiceLocator.getService(GuildService.class).getMyGuildAccount();
        this.refreshGuildInfo();
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built from the root that onCreateView returned; onResume and onPause dereference it
        // without a null check.
        this.presenter = new GuildHeaderPresenter(this.getActivity(), view);
    }

    /**
     * Reads the cached detail for guildId. With none cached, it logs a warning and leaves the
     * views untouched. Otherwise it refills the admin entry, header, notice and counts in that
     * order, then replaces the function panel child fragment, so repeated calls keep a single
     * child in the container.
     */
    private void refreshGuildInfo() {
        GuildDetailInfo guildInfo = ServiceLocator.getService(GuildService.class).getGuildInfo(this.guildId);
        if (guildInfo == null) {
            Log.w(logTag, "guild info is null, skip fill view.");
        } else {
            this.updateAdminVisibility();
            this.fillGuildHeader(guildInfo);
            this.fillNoticeSection(guildInfo);
            this.fillMemberCounts(guildInfo);
            this.getChildFragmentManager().beginTransaction()
                    .replace(R.id.guild_info_funcs_container, GuildFuncsOverviewFragment.newInstance(this.guildId)).commit();
        }

    }

    /**
     * These handlers are held as fields, so each addEvents call registers the same objects; the
     * GuildEventHandler below is created anew each time.
     */
    private IGuildEvent.MyGuildGeneralInfoChangeEvent generalInfoListener = new GuildGeneralInfoListener(this);
    private IGuildEvent.MyGuildExtraInfoChangeEvent extraInfoListener = new GuildExtraInfoListener2(this);
    private IGuildEvent.MyGuildNumbersChangeEvent numbersListener = new GuildNumbersListener2(this);
    private IGuildEvent.MyGuildRoleChangeEvent roleListener = new GuildRoleListener2(this);

    @Override
    public void addEvents() {
        super.addEvents();
        // Each handler is registered with this fragment as its source.
        EventCenter.addHandlerWithSource(this, generalInfoListener);
        EventCenter.addHandlerWithSource(this, extraInfoListener);
        EventCenter.addHandlerWithSource(this, numbersListener);
        EventCenter.addHandlerWithSource(this, roleListener);
        EventCenter.addHandlerWithSource(this, new GuildEventHandler(this));
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a fragment that is destroyed without onViewCreated having run.
        if (this.presenter != null && this.presenter.controller != null) {
            this.presenter.controller.release();
        }

    }

    /**
     * The manifesto container is made visible in both branches. A non-empty manifesto shows its
     * text and hides the edit button. An empty one hides the text and shows the edit button, with
     * its listener, only when the caller's permissions pass the check. The name and display id are
     * set last.
     */
    private void fillGuildHeader(GuildDetailInfo guildInfo) {
        if (!StringUtils.isEmpty(guildInfo.manifesto)) {
            this.manifestoContainer.setVisibility(0);
            this.manifestoEditButton.setVisibility(8);
            this.manifestoText.setVisibility(0);
            this.manifestoText.setText(guildInfo.manifesto);
        } else {
            this.manifestoContainer.setVisibility(0);
            this.manifestoText.setVisibility(8);
            if (GuildPermission.havePermission(ServiceLocator.getService(GuildService.class).getMyPermissions(), 524288)) { // 判断修改公会宣言权限
                this.manifestoEditButton.setVisibility(0);
                this.manifestoEditButton.setOnClickListener(new ManifestoEditClickListener(this));
            } else {
                this.manifestoEditButton.setVisibility(8);
            }
        }

        this.guildNameText.setText(guildInfo.guildName);
        this.guildDisplayIdText.setText(String.valueOf(guildInfo.guildDisplayId));
    }

    /**
     * Read state is kept in the ReadNoticePreference store under ReadNoticeId_<uid>_<guildId>,
     * with 0 as the default; for uid 42 and guild 7 the key is ReadNoticeId_42_7. The notice panel
     * is shown only when the stored id differs from the current notice id, so a notice marked by
     * markNoticeRead stays hidden.
     */
    private void fillNoticeSection(GuildDetailInfo guildInfo) {
        int myUid = ServiceLocator.getService(AccountService.class).getMyUid();
        ResourceHelper.PreferencesProxy prefs = ResourceHelper.getPreferencesProxy("ReadNoticePreference");
        int readNoticeId = prefs.getInt("ReadNoticeId_" + myUid + "_" + guildInfo.guildId, 0);
        if (guildInfo.notice != null) {
            if (readNoticeId != guildInfo.notice.noticeId) {
                this.noticePanel.setVisibility(0);
                this.noticeTitleText.setText(guildInfo.notice.title);
                SimpleDateFormat format = new SimpleDateFormat("y-MM-dd");
                // Seconds are scaled to milliseconds. The 1000L operand makes the product a long,
                // so it cannot overflow int arithmetic, and the pattern prints the year, then a
                // two-digit month and day.
                Date date = new Date(guildInfo.notice.createTimeInSecs * 1000L);
                this.noticeDateText.setText(format.format(date));
            } else {
                this.noticePanel.setVisibility(8);
            }

            // Once a notice exists, a visible first-notice dot is retired for good: false is
            // written to FirstNotice_<uid>, the key the no-notice branch reads.
            if (this.firstNoticeDot.getVisibility() == View.VISIBLE) {
                prefs.putBoolean("FirstNotice_" + ServiceLocator.getService(AccountService.class).getMyUid(), false);
                this.firstNoticeDot.setVisibility(8);
            }
        } else {
            this.noticePanel.setVisibility(8);
            // Defaults to true when the key has never been written.
            boolean isFirstEnterGuild = prefs.getBoolean("FirstNotice_" + myUid, true);
            int myRole = ServiceLocator.getService(GuildService.class).getMyGuildRole();
            // The dot appears only while the flag is still true and the role is 1 or 2, the same
            // roles that get the admin entry.
            if (isFirstEnterGuild && (myRole == 1 || myRole == 2)) {
                this.firstNoticeDot.setVisibility(0);
            } else {
                this.firstNoticeDot.setVisibility(8);
            }
        }

        // The read dot is the inverse of the panel: it is shown when the panel is GONE and removed
        // otherwise.
        this.noticeReadDot.setVisibility(this.noticePanel.getVisibility() == 8 ? 0 : 8);
        // The avatar is loaded again on each fill, using guildAccount.
        ServiceLocator.getService(GameIconLoader.class).loadSmallIcon(this.getActivity(), this.guildAccount, this.guildAvatar);
    }

    /**
     * Roles 1 and 2 see the admin entry and every other role has it removed. The admin dot copies
     * the entry's visibility, so it never shows without the entry.
     */
    private void updateAdminVisibility() {
        int myRole = ServiceLocator.getService(GuildService.class).getMyGuildRole();
        if (myRole != 1 && myRole != 2) {
            this.adminEntry.setVisibility(8);
        } else {
            this.adminEntry.setVisibility(0);
        }

        this.adminDot.setVisibility(this.adminEntry.getVisibility());
    }

    private void fillMemberCounts(GuildDetailInfo guildInfo) {
        this.memberCountText.setText(String.valueOf(guildInfo.memberCount));
        this.giftCountText.setText(String.valueOf(guildInfo.giftCount));
    }

    /**
     * These static wrappers and accessors let code that holds a fragment instance rerun its
     * private refills or read its private fields.
     */
    public static void updateStarLevel(GuildInfoOverviewFragment guildInfoOverviewFragment) {
        guildInfoOverviewFragment.refreshStarLevel();
    }

    public static void updateGuildHeader(GuildInfoOverviewFragment guildInfoOverviewFragment, GuildDetailInfo guildInfo) {
        guildInfoOverviewFragment.fillGuildHeader(guildInfo);
    }

    public static long getGuildId(GuildInfoOverviewFragment guildInfoOverviewFragment) {
        return guildInfoOverviewFragment.guildId;
    }

    public static void updateNoticeSection(GuildInfoOverviewFragment guildInfoOverviewFragment, GuildDetailInfo guildInfo) {
        guildInfoOverviewFragment.fillNoticeSection(guildInfo);
    }

    /**
     * Writes the current notice id under the same key that fillNoticeSection reads, then hides the
     * panel and shows the read dot directly. It does nothing when no detail or no notice is
     * cached.
     */
    public static void markNoticeRead(GuildInfoOverviewFragment guildInfoOverviewFragment) {
        GuildDetailInfo guildInfo = ServiceLocator.getService(GuildService.class).getGuildInfo(guildInfoOverviewFragment.guildId);
        if (guildInfo != null && guildInfo.notice != null) {
            ResourceHelper.PreferencesProxy prefs = ResourceHelper.getPreferencesProxy("ReadNoticePreference");
            int myUid = ServiceLocator.getService(AccountService.class).getMyUid();
            prefs.putInt("ReadNoticeId_" + myUid + "_" + guildInfo.guildId, guildInfo.notice.noticeId);
            guildInfoOverviewFragment.noticePanel.setVisibility(8);
            guildInfoOverviewFragment.noticeReadDot.setVisibility(0);
        }

    }

    public static void updateMemberCounts(GuildInfoOverviewFragment guildInfoOverviewFragment, GuildDetailInfo guildInfo) {
        guildInfoOverviewFragment.fillMemberCounts(guildInfo);
    }

    public static View getFirstNoticeDot(GuildInfoOverviewFragment guildInfoOverviewFragment) {
        return guildInfoOverviewFragment.firstNoticeDot;
    }

    public static GuildHeaderPresenter getPresenter(GuildInfoOverviewFragment guildInfoOverviewFragment) {
        return guildInfoOverviewFragment.presenter;
    }

    public static RoundedImageView getGuildAvatar(GuildInfoOverviewFragment guildInfoOverviewFragment) {
        return guildInfoOverviewFragment.guildAvatar;
    }

    public static String getGuildAccount(GuildInfoOverviewFragment guildInfoOverviewFragment) {
        return guildInfoOverviewFragment.guildAccount;
    }

    public static View getManifestoContainer(GuildInfoOverviewFragment guildInfoOverviewFragment) {
        return guildInfoOverviewFragment.manifestoContainer;
    }

    public static Button getManifestoEditButton(GuildInfoOverviewFragment guildInfoOverviewFragment) {
        return guildInfoOverviewFragment.manifestoEditButton;
    }

    public static TextView getManifestoText(GuildInfoOverviewFragment guildInfoOverviewFragment) {
        return guildInfoOverviewFragment.manifestoText;
    }

    /**
     * Builds a one-field text dialog with the given title and calls prepare before the callback is
     * attached. The callback receives both the fragment and the dialog, and the dialog is shown on
     * the fragment's manager with an empty tag.
     */
    public static void showManifestoEditDialog(GuildInfoOverviewFragment guildInfoOverviewFragment) {
        TTSingleEditTextDialogFragment dialog = TTSingleEditTextDialogFragment.newInstance("修改公会宣言");
        dialog.prepare();
        dialog.callback = new AnnouncementEditCallback(guildInfoOverviewFragment, dialog);
        dialog.show(guildInfoOverviewFragment.getFragmentManager(), "");
    }

    public static void refreshAdminVisibility(GuildInfoOverviewFragment fragment) {
        fragment.updateAdminVisibility();
    }
}

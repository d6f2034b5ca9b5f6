/*
 * Shows the current notice of one guild (title, type icon and up to three lines of content), or an
 * empty panel when there is no notice. onCreateView binds the views once and reads the guild id
 * from the arguments. onResume, and the static updateNotice wrapper, refill the views through
 * refreshNotice from the guild service's cached detail. The notice on display is kept in
 * currentNotice, and the static accessors hand it, the caller's account and the notice entry to
 * code that holds the fragment.
 */
package com.rennonix.ga.client.guild.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.MultilineEllipseTextView;
import com.rennonix.ga.model.guild.GuildDetailInfo;
import com.rennonix.ga.model.guild.GuildNoticeInfo;
import com.rennonix.ga.model.guild.GuildPermission;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.text.SimpleDateFormat;

import unnamed.GuildAdminsChangeListener;
import unnamed.NoticeExtraInfoListener;
import unnamed.NoticeToggleClickListener;
import unnamed.NoticeClickListener;
import unnamed.EditNoticeClickListener;
import unnamed.ServiceLocator;
import unnamed.GuildService;
import unnamed.AccountService;

public class GuildNoticeOverviewFragment extends BaseFragment {
    Button editNoticeButton;
    private View rootView;
    private SimpleDateFormat dateFormat;
    private View toggleButton;
    private View emptyPanel;
    private View noticeContentPanel;
    private ImageView noticeTypeIcon;
    private View noticeEntry;
    private TextView noticeTitleText;
    private MultilineEllipseTextView noticeContentText;
    private TextView headerTitleText;

    private String myAccount;

    public GuildNoticeOverviewFragment() {
    }

    /**
     * Held as fields so that addEvents registers the same handler objects each time.
     */
    private IGuildEvent.GuildAdminsChangeEvent adminsChangeListener = new GuildAdminsChangeListener(this);
    private IGuildEvent.MyGuildExtraInfoChangeEvent extraInfoListener = new NoticeExtraInfoListener(this);
    private long guildId;
    private View.OnClickListener noticeClickListener = new NoticeClickListener(this);
    /**
     * Set only when a notice is shown. When the empty panel appears, it keeps the last notice
     * shown, or stays null if none was ever shown.
     */
    private GuildNoticeInfo currentNotice = null;

    @Override
    public void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, extraInfoListener);
        EventCenter.addHandlerWithSource(this, adminsChangeListener);
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment instance, before any view exists.
        this.myAccount = ServiceLocator.getService(AccountService.class).getMyAccount();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the refresh while the fragment is not attached.
        if (this.isAdded()) {
            this.refreshNotice();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept across view recreations, so the view bindings, the text
        // settings and the toggle listener are set only once.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_guild_notice_overview, container, false);
            this.headerTitleText = (TextView) this.rootView.findViewById(R.id.guild_notice_header_title);
            this.noticeTitleText = (TextView) this.rootView.findViewById(R.id.guild_notice_title);
            this.noticeTypeIcon = (ImageView) this.rootView.findViewById(R.id.guild_notice_type_icon);
            this.noticeContentPanel = this.rootView.findViewById(R.id.guild_notice_content_panel);
            this.emptyPanel = this.rootView.findViewById(R.id.guild_notice_empty_panel);
            this.editNoticeButton = (Button) this.rootView.findViewById(R.id.guild_notice_edit_button);
            this.toggleButton = this.rootView.findViewById(R.id.guild_notice_toggle);
            this.noticeContentText = (MultilineEllipseTextView) this.rootView
                    .findViewById(R.id.guild_notice_content);
            // Content is capped at three lines ending in "..." and is cleared until a notice fills
            // it.
            this.noticeContentText.setMaxLines(3);
            this.noticeContentText.setEllipsis("...");
            this.noticeContentText.setText("");
            this.toggleButton.setOnClickListener(new NoticeToggleClickListener(this));
            this.noticeEntry = this.rootView.findViewById(R.id.guild_notice_entry);
            this.dateFormat = new SimpleDateFormat(this.getString(R.string.guild_notice_date_format));
        }

        // Unlike the bindings above, the entry listener and the guild id are set on every call;
        // guildId is 0 without an argument, and refreshNotice then shows the empty panel.
        this.noticeEntry.setOnClickListener(this.noticeClickListener);
        this.guildId = this.getArguments().getLong("com.rennonix.ga.extra.guildID", 0L);
        return this.rootView;
    }

    /**
     * Makes the root visible and swaps the content panel for the empty panel. The edit button is
     * shown, with a listener, only when the permission check passes.
     */
    private void showEmptyNotice() {
        this.rootView.setVisibility(0);
        this.noticeContentPanel.setVisibility(8);
        this.emptyPanel.setVisibility(0);
        if (GuildPermission.havePermission(ServiceLocator.getService(GuildService.class).getMyPermissions(), 4194304)) { // 发布公会公告权限
            this.editNoticeButton.setVisibility(0);
            this.editNoticeButton.setOnClickListener(new EditNoticeClickListener(this));
        } else {
            this.editNoticeButton.setVisibility(8);
        }

    }

    /**
     * Needs a positive guildId and a cached detail. If either is missing, or the detail has no
     * notice, the empty panel is shown.
     */
    private void refreshNotice() {
        GuildService guildService = ServiceLocator.getService(GuildService.class);
        long myGuildId = guildService.getMyGuildId();
        GuildDetailInfo guildInfo = guildService.getGuildInfo(this.guildId);
        if (this.guildId > 0L && guildInfo != null) {
            if (guildInfo.notice != null) {
                this.noticeContentPanel.setVisibility(0);
                this.emptyPanel.setVisibility(8);
                GuildNoticeInfo notice = guildInfo.notice;
                this.currentNotice = notice;
                this.rootView.setVisibility(0);
                this.noticeContentText.setText(notice.content);
                this.noticeTitleText.setText(notice.title);
                // Types 1, 2 and 3 pick the important, festival and normal drawables; any other
                // type leaves the previous icon background in place.
                if (notice.noticeType == 1) {
                    this.noticeTypeIcon.setBackgroundResource(R.drawable.guild_notice_important);
                } else if (notice.noticeType == 2) {
                    this.noticeTypeIcon.setBackgroundResource(R.drawable.guild_notice_festival);
                } else if (notice.noticeType == 3) {
                    this.noticeTypeIcon.setBackgroundResource(R.drawable.guild_notice_normal);
                }
            } else {
                this.showEmptyNotice();
            }
        } else {
            this.showEmptyNotice();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * These static accessors let code that holds the fragment read its private state or rerun
     * refreshNotice.
     */
    public static String getMyAccount(GuildNoticeOverviewFragment guildNoticeOverviewFragment) {
        return guildNoticeOverviewFragment.myAccount;
    }

    public static void updateNotice(GuildNoticeOverviewFragment guildNoticeOverviewFragment) {
        guildNoticeOverviewFragment.refreshNotice();
    }

    public static GuildNoticeInfo getCurrentNotice(GuildNoticeOverviewFragment guildNoticeOverviewFragment) {
        return guildNoticeOverviewFragment.currentNotice;
    }

    public static View getNoticeEntry(GuildNoticeOverviewFragment guildNoticeOverviewFragment) {
        return guildNoticeOverviewFragment.noticeEntry;
    }
}

/*
 * Shows one guild member in one of two modes chosen by the is_appoint argument: appointing the
 * member as an admin, or editing an existing admin's permissions. createHeaderView inflates a
 * header for the chosen mode, and loadMemberData and updateMemberInfo fill only the views of that
 * header. Member data comes first from GuildService and then from a contact-detail request started
 * in onActivityCreated. The permission list starts from the account's stored permission, or the
 * defaults when none is stored. The finish_activity argument decides whether close() ends the host
 * activity or pops this fragment.
 */
package com.rennonix.ga.client.guild.member;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ScreenUtils;
import com.rennonix.ga.client.common.app.SimpleTitledActivity;
import com.rennonix.ga.client.widget.base.RoundedImageView;
import com.rennonix.ga.model.guild.GuildMemberInfo;
import com.rennonix.ga.model.guild.GuildPermission;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.util.List;

import unnamed.SimpleTextTitleBar;
import unnamed.GroupEventHandler;
import unnamed.ActionClickListener;
import unnamed.BackClickListener;
import unnamed.RightButtonListener;
import unnamed.ContactDetailCallback;
import unnamed.ContactInfo;
import unnamed.ServiceLocator;
import unnamed.GuildService;
import unnamed.RemarkService;
import unnamed.GameIconLoader;
import unnamed.CacheService;

public class GuildMemberAdminPermissionFragment extends BasePermissionFragment {
    public SimpleTextTitleBar titleBar;
    private TextView nameText;
    private TextView accountAliasText;
    private TextView noticeText;
    private RoundedImageView avatar;
    private TextView sexText;

    private TextView appointText;
    /**
     * Read from the arguments in onCreate and consulted by every method that depends on the mode.
     */
    private boolean isAppoint;
    /**
     * True only when the fragment was created by newInstance, which leaves hosting to the caller.
     */
    private boolean finishActivity;
    public long userUid;
    public String userAccount;
    public GuildMemberInfo member;
    private String memberName;
    /**
     * Drawable resource chosen from the member's sex in loadMemberData; sexDrawable is the loaded
     * drawable that updateMemberInfo places beside the name.
     */
    int sexIconRes;

    IGuildEvent.GuildGroupEvent groupEventListener = new GroupEventHandler(this);
    Drawable sexDrawable = null;

    /**
     * Static hooks that let collaborators such as callbacks and listeners reload data, read the
     * mode or reach the title bar.
     */
    public static void reload(GuildMemberAdminPermissionFragment fragment) {
        fragment.loadMemberData();
    }

    public static boolean isAppoint(GuildMemberAdminPermissionFragment fragment) {
        return fragment.isAppoint;
    }

    public static SimpleTextTitleBar getTitleBar(GuildMemberAdminPermissionFragment fragment) {
        return fragment.titleBar;
    }

    // Leaves the page: finishes the hosting activity or pops this fragment off the back stack.
    public static void close(GuildMemberAdminPermissionFragment fragment) {
        // When the fragment owns the whole activity, the activity's back handling runs, unless the
        // activity is already finishing.
        if (fragment.finishActivity) {
            if (!fragment.getActivity().isFinishing()) {
                fragment.getActivity().onBackPressed();
            }
        } else {
            fragment.getFragmentManager().popBackStack();
            // After the pop, the right-button text set in onResume is cleared and the bar is
            // refreshed, so the previous screen does not keep it.
            fragment.titleBar.setRightText("");
            fragment.titleBar.refresh();
        }
    }

    /**
     * Builds the arguments and commits a replace of the content area with a named back-stack
     * entry; close() later pops that entry.
     */
    public static GuildMemberAdminPermissionFragment newInstanceInManager(FragmentManager fm, String userAccount, long userUid, boolean isAppoint) {
        Bundle bundle = new Bundle();
        bundle.putString("user_account", userAccount);
        bundle.putBoolean("is_appoint", isAppoint);
        bundle.putLong("user_uid", userUid);
        bundle.putBoolean("finish_activity", false);
        GuildMemberAdminPermissionFragment guildMemberAdminPermissionFragment = new GuildMemberAdminPermissionFragment();
        guildMemberAdminPermissionFragment.setArguments(bundle);
        fm.beginTransaction().replace(android.R.id.content, guildMemberAdminPermissionFragment).addToBackStack(GuildMemberAdminPermissionFragment.class.getSimpleName()).commit();
        return guildMemberAdminPermissionFragment;
    }

    /**
     * Only builds the fragment with finish_activity set; the caller has to attach it.
     */
    public static GuildMemberAdminPermissionFragment newInstance(String userAccount, long userUid, boolean isAppoint) {
        Bundle bundle = new Bundle();
        bundle.putString("user_account", userAccount);
        bundle.putBoolean("is_appoint", isAppoint);
        bundle.putLong("user_uid", userUid);
        bundle.putBoolean("finish_activity", true);
        GuildMemberAdminPermissionFragment guildMemberAdminPermissionFragment = new GuildMemberAdminPermissionFragment();
        guildMemberAdminPermissionFragment.setArguments(bundle);
        return guildMemberAdminPermissionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userAccount = getArguments().getString("user_account");
        isAppoint = getArguments().getBoolean("is_appoint");
        userUid = getArguments().getLong("user_uid");
        finishActivity = getArguments().getBoolean("finish_activity", false);
        // The cache is keyed by the uid as a string, so uid 12345 is looked up under "12345".
        member = (GuildMemberInfo) CacheService.getInstance().get("" + userUid);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SimpleTitledActivity) {
            titleBar = ((SimpleTitledActivity) activity).getSimpleTextTitleBar();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests full contact details for the account; the callback gets this fragment twice.
        ServiceLocator.get(RemarkService.class).getAllContactDetail(userAccount, new ContactDetailCallback(this, this));
    }

    @Override
    public void addEvents() {
        EventCenter.addHandlerWithSource(this, groupEventListener);
        super.addEvents();
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean visibility;
        String title;
        if (titleBar != null) {
            // setRightVisible(true) is overridden a few lines below, so the right button is shown
            // only in appoint mode.
            titleBar.setTextById(R.id.title_bar_title, isAppoint ? getString(R.string.guild_admin_appoint_title) : getString(R.string.guild_admin_permission_title));
            titleBar.setRightVisible(true);

            title = isAppoint ? getString(R.string.guild_admin_appoint) : getString(R.string.guild_admin_permission_save);
            visibility = isAppoint;
            titleBar.setRightVisible(visibility);
            titleBar.setRightButton(title, new ActionClickListener(this));
            titleBar.backListener = new BackClickListener(this);

            // In permission-editing mode the base class's rightButtonListener is set here.
            if(!isAppoint) {
                rightButtonListener = new RightButtonListener(this);
            }
        }
        loadMemberData();
    }

    @Override
    public final GuildPermission.Builder getPermissionBuilder() {
        int defaultPermission = ServiceLocator.get(GuildService.class).getGuildAdminPermission(userAccount);
        if (defaultPermission == 0) {
            defaultPermission = GuildPermission.defaultGuildAdminPermissions();
        }
        return new GuildPermission.Builder(defaultPermission);

    }

    @Override
    public final List<GuildPermission.PermissionDesc> getPermissionDescList() {
        return GuildPermission.guildAdminAppointmentPermissionList();
    }

    @Override
    public final View createFooterView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.guild_game_member_list_footer, null);
    }

    /**
     * Only the fields for the chosen mode are bound, so appointText is null in permission mode and
     * the other header fields are null in appoint mode.
     */
    @Override
    public final View createHeaderView() {
        if (isAppoint) {
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.guild_admin_appoint_header, null);
            appointText = (TextView) header.findViewById(R.id.appoint_text);
            return header;
        } else {
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.guild_admin_permission_header, null);
            nameText = (TextView) header.findViewById(R.id.member_name);
            accountAliasText = (TextView) header.findViewById(R.id.member_alias);
            noticeText = (TextView) header.findViewById(R.id.member_notice);
            avatar = (RoundedImageView) header.findViewById(R.id.member_avatar);
            sexText = (TextView) header.findViewById(R.id.member_sex);
            return header;
        }

    }

    private void loadMemberData() {
        // Logs at error level each time it runs.
        Log.e(logTag, "guild member admin permission fragment init data()");
        String sexText;
        GuildService guildService = ServiceLocator.get(GuildService.class);
        GuildMemberInfo guildMember = guildService.getGuildMemberInfo(userAccount);
        // Nothing is updated when the member is not found in GuildService.
        if (guildMember != null) {
            memberName = guildMember.name;
            if (isAppoint) {
                String text = getString(R.string.guild_admin_appoint_tips, getString(R.string.guild_admin_appoint_name, memberName, guildMember.accountAlias));
                // The formatted tips string is rendered as HTML so its markup shows as styled
                // text.
                appointText.setText(Html.fromHtml(text));
            } else {
                // Sex 0 is shown as male and any other value as female, both for the icon and for
                // the label.
                sexIconRes = guildMember.sex == 0 ? R.drawable.user_detail_gender_male : R.drawable.user_detail_gender_female;
                sexDrawable = getActivity().getResources().getDrawable(sexIconRes);
                sexDrawable.setBounds(0, 0, sexDrawable.getMinimumWidth(), sexDrawable.getMinimumHeight());
                nameText.setText(memberName);
                accountAliasText.setText(getString(R.string.guild_member_alias, guildMember.accountAlias));
                ServiceLocator.get(GameIconLoader.class).loadSmallIcon(getActivity(), userAccount, avatar);
                TextView textView = this.sexText;
                if (guildMember.sex == 0) {
                    sexText = getString(R.string.guild_member_sex_male);
                } else {
                    sexText = getString(R.string.guild_member_sex_female);
                }
                textView.setText(sexText);
            }
        }
    }

    public static void  updateMemberInfo(GuildMemberAdminPermissionFragment fragment, ContactInfo contact) {
        // Checking isAdded keeps a reply that arrives after the fragment is detached from touching
        // its views or resources.
        if (contact != null && fragment.isAdded()) {
            fragment.memberName = contact.getDisplayName();
            if (fragment.isAppoint) {
                String text = fragment.getString(R.string.guild_admin_appoint_tips, fragment.getString(R.string.guild_admin_appoint_name, contact.getDisplayName(), contact.getAccountAlias()));
                fragment.appointText.setText(Html.fromHtml(text));
            } else {
                fragment.accountAliasText.setText(fragment.getString(R.string.guild_member_alias, contact.getAccountAlias()));
                // An empty notice hides the notice row. Otherwise the row's text is formatted with
                // noticeArg, and its visibility is not reset here.
                if (TextUtils.isEmpty(contact.notice)) {
                    fragment.noticeText.setVisibility(View.GONE);
                } else {
                    fragment.noticeText.setText(fragment.getString(R.string.guild_admin_notice, new Object[]{contact.noticeArg}));
                }
                fragment.nameText.setText(contact.getDisplayName());
                // Uses the drawable prepared by loadMemberData; if none was prepared, no icon is
                // shown.
                fragment.nameText.setCompoundDrawables(null, null, fragment.sexDrawable, null);
                fragment.nameText.setCompoundDrawablePadding((int) ScreenUtils.dpToPxInt(fragment.getActivity(), 3.0f));
                fragment.sexText.setText(contact.sex == 0 ? fragment.getString(R.string.guild_member_sex_male) : fragment.getString(R.string.guild_member_sex_female));
            }
        }
    }
}

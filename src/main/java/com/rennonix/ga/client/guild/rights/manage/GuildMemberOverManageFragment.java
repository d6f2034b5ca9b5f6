/*
 * Builds the member-management panel of the guild management screen. It inflates the panel, wires
 * the title row to expand and collapse the content, and gives five action rows one shared click
 * listener. It shows or hides rows by the current user's guild role and permission flags. The
 * account is read in onCreate, before the view exists. The static accessors let the admins-change
 * handler and the click listener read that account and rerun refreshViews on this fragment.
 */
package com.rennonix.ga.client.guild.rights.manage;

import com.rennonix.ga.service.guild.IGuildEvent;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.guild.GuildPermission;

import unnamed.AccountService;
import unnamed.ExpandToggleListener;
import unnamed.GuildService;
import unnamed.ManageOnClickListener;
import unnamed.MemberAdminsChangeHandler;
import unnamed.ServiceLocator;

public class GuildMemberOverManageFragment extends BaseFragment {
    private View rootView;
    private String myAccount;

    /**
     * Not read or written by this class's own code; it is public, so objects handed this fragment,
     * such as the toggle listener built in refreshViews, can reach it.
     */
    public boolean expanded;
    /**
     * Both listeners are built during field initialization, so they exist before onCreate and keep
     * a reference to this fragment for later callbacks.
     */
    IGuildEvent.GuildAdminsChangeEvent adminsChangeListener = new MemberAdminsChangeHandler(this);
    View.OnClickListener itemClickListener = new ManageOnClickListener(this);

    // Accessors used by the listener classes
    public static String myAccountOf(GuildMemberOverManageFragment fragment) {
        return fragment.myAccount;
    }

    public static void refreshViewsOf(GuildMemberOverManageFragment fragment) {
        fragment.refreshViews();
    }

    public static GuildMemberOverManageFragment newInstance() {
        return new GuildMemberOverManageFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once, before onCreateView, so myAccount is already set when any listener asks
        // for it; it is not read again if the account changes later.
        this.myAccount = ServiceLocator.getService(AccountService.class).getMyAccount();
    }

    @Override
    public void addEvents() {
        super.addEvents();
        // Registers the admins-change handler with the hosting activity as its event source, not
        // with the fragment.
        EventCenter.addHandlerWithSource(getActivity(), this.adminsChangeListener);
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view; rootView
        // must be assigned before refreshViews, which looks up every row through it.
        this.rootView = inflater.inflate(R.layout.fragment_guild_manage_member, container, false);
        refreshViews();
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void refreshViews() {
        // Starts as 0 (View.VISIBLE) and becomes 8 (View.GONE) only when permission 2 is missing;
        // it is the visibility given to the assistant row.
        int i = 0;
        LinearLayout title = (LinearLayout) this.rootView.findViewById(R.id.navigate_member);
        LinearLayout content = (LinearLayout) this.rootView.findViewById(R.id.member_group);
        ImageView imageView_right = (ImageView) this.rootView.findViewById(R.id.expand_handle_advance);
        // Each refresh installs a new toggle listener on the title, replacing the previous one.
        title.setOnClickListener(new ExpandToggleListener(this, imageView_right, title, content));
        LinearLayout transferMaster = (LinearLayout) this.rootView.findViewById(R.id.transfer_manage);
        LinearLayout settingAssistant = (LinearLayout) this.rootView.findViewById(R.id.set_assistant_manage);
        LinearLayout kickOutMember = (LinearLayout) this.rootView.findViewById(R.id.kickout_member_manage);
        LinearLayout memberRank = (LinearLayout) this.rootView.findViewById(R.id.guild_member_rank);
        LinearLayout memberList = (LinearLayout) this.rootView.findViewById(R.id.member_list_manage);
        transferMaster.setOnClickListener(this.itemClickListener);
        settingAssistant.setOnClickListener(this.itemClickListener);
        kickOutMember.setOnClickListener(this.itemClickListener);
        memberRank.setOnClickListener(this.itemClickListener);
        memberList.setOnClickListener(this.itemClickListener);
        int perm = ServiceLocator.getService(GuildService.class).getMyPermissions();
        // The same role check decides both whether the transfer row is shown and which background
        // the member list row gets.
        boolean isOwner = 1 == ServiceLocator.getService(GuildService.class).getMyGuildRole();
        // 0 is View.VISIBLE and 8 is View.GONE; for example, role value 2 gives isOwner false, so
        // the transfer row is hidden.
        transferMaster.setVisibility(isOwner ? 0 : 8);
        // The permission bits come from the guild service on each refresh, so rerunning
        // refreshViews after an admins change re-applies the current flags.
        memberRank.setVisibility(GuildPermission.havePermission(perm, 16777216) ? 0 : 8);
        LinearLayout linearLayout = settingAssistant;
        if (!GuildPermission.havePermission(perm, 2)) {
            i = 8;
        }
        linearLayout.setVisibility(i);
        if (isOwner) {
            memberList.setBackgroundResource(R.drawable.expandpanel_content_item_bg1);
        } else {
            memberList.setBackgroundResource(R.drawable.expandpanel_content_item_bg);
        }
    }
}

/*
 * Shows a profile card for one user within a group: the user's contact details, their membership
 * data in that group, and buttons that all report clicks to one shared listener. onCreate reads
 * the arguments from newInstance, looks up cached member data and starts a member request, and
 * onCreateView binds the views. Each onResume reloads the contact, which bindContactInfo draws
 * before it re-reads the member data and passes it to showMemberInfo. The static helpers take the
 * fragment as a parameter and read or write its fields directly.
 */
package com.rennonix.ga.client.guild.group;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;
import com.rennonix.ga.model.guild.GuildGroupMemberInfo;

import java.util.Locale;

import unnamed.AccountUtils;
import unnamed.ContactInfo;
import unnamed.ContactManager;
import unnamed.GuildManager;
import unnamed.GuildGroupService;
import unnamed.MemberInfoCallback;
import unnamed.GroupCardClickListener;
import unnamed.RemoveMemberListener;
import unnamed.ContactDetailCallback;
import unnamed.MyGroupCardEventHandler;
import unnamed.TabBarBase;
import unnamed.TitleBarConfig2;
import unnamed.ShareCallback;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;
import unnamed.TimeUtils;

public class MyGroupCardFragment extends TextTitleBarFragment {
    /**
     * These argument keys use the same strings as the intent extras MyGroupCardActivity reads, and
     * onCreate reads them back from the arguments.
     */
    private static final String ARGS_GROUP_ACCOUNT = "groupAccount";
    private static final String ARGS_USER_ACCOUNT = "userAccount";
    private static final String ARGS_USER_UID = "userUid";
    ContactManager contactManager;
    TextView chatButtonView;
    Button inviteButton;
    Button actionButton;
    public Button addContactButton;
    SimpleDraweeView avatarView;
    ImageView genderIcon;
    TextView nickNameView;
    TextView accountView;
    TextView remarkView;
    TextView mutedStatusView;
    TextView roleView;
    TextView joinTimeView;
    View memberInfoLayout;
    /**
     * Member record for the shown user in groupAccount; it is set in onCreate and again in
     * bindContactInfo, and it is null when the local lookup finds nothing.
     */
    public GuildGroupMemberInfo memberInfo;
    /**
     * Parsed from groupAccount in onCreate and used only for the remote member request.
     */
    public long groupId;
    public String userAccount;
    /**
     * Zero means no uid was given, which switches member lookups to userAccount.
     */
    public long userUid;
    public ContactInfo contact;
    /**
     * Set by bindContactInfo to the last non-null contact it drew; the add-contact check reads its
     * account.
     */
    public ContactInfo contactInfo;
    public GuildGroupService guildManager;
    GuildManager guildService;
    String groupAccount, myAccount;
    /**
     * One listener instance serves the chat, invite, add-contact, action and avatar clicks.
     */
    public View.OnClickListener clickListener = new GroupCardClickListener(this);

    /**
     * Registered with EventCenter in addEvents.
     */
    private MyGroupCardEventHandler eventHandler = new MyGroupCardEventHandler(this, null);

    @Override
    protected final void configTitleBar(TabBarBase tabBar) {
        ((TitleBarConfig2) tabBar).setTitleText(R.string.user_detail);
    }

    /**
     * Packs the three values into the arguments bundle, which Android keeps across fragment
     * re-creation; a userUid of 0 makes the fragment look members up by account instead.
     */
    public static MyGroupCardFragment newInstance(String groupAccount, String userAccount, long userUid) {
        MyGroupCardFragment fragment = new MyGroupCardFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_GROUP_ACCOUNT, groupAccount);
        args.putString(ARGS_USER_ACCOUNT, userAccount);
        args.putLong(ARGS_USER_UID, userUid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public final void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, this.eventHandler);
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // guildManager holds the member manager and guildService holds the guild manager;
        // showMemberInfo reads the viewer's role from guildService.
        guildManager = ServiceLocator.getGuildMemberManager();
        guildService = ServiceLocator.getGuildManager();
        contactManager = ServiceLocator.getContactManager();
        userAccount = getArguments().getString(ARGS_USER_ACCOUNT);
        userUid = getArguments().getLong(ARGS_USER_UID, 0);
        groupAccount = getArguments().getString(ARGS_GROUP_ACCOUNT);
        groupId = AccountUtils.parseGroupId(this.groupAccount);
        myAccount = ServiceLocator.getAccountManager().getMyAccount();

        // The uid lookup is used when a uid was passed, and the account lookup otherwise, so a
        // caller may supply either.
        if (userUid != 0) {
            memberInfo = guildManager.getMemberInfo(groupAccount, userUid);
        } else {
            memberInfo = guildManager.getMemberInfo(groupAccount, userAccount);
        }

        // A missing member only raises a toast: setup continues, and the remote request below
        // still runs.
        if (memberInfo == null) {
            ToastUtil.showToast((Context) getActivity(), R.string.guild_member_not_exist);
        }

        // Asks for fresh member data whatever the cache returned; MemberInfoCallback receives the
        // reply.
        guildManager.requestMemberInfo(groupId, userAccount, new MemberInfoCallback(this, this));

    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_my_guildgroup_card, container, false);
        joinTimeView = (TextView) view.findViewById(R.id.join_time);
        memberInfoLayout = view.findViewById(R.id.memberLayout);
        nickNameView = (TextView) view.findViewById(R.id.nick_name);
        accountView = (TextView) view.findViewById(R.id.account);
        remarkView = (TextView) view.findViewById(R.id.remark);
        mutedStatusView = (TextView) view.findViewById(R.id.guild_group_chat_mute_status);
        roleView = (TextView) view.findViewById(R.id.guild_group_role);
        genderIcon = (ImageView) view.findViewById(R.id.gender);
        chatButtonView = (TextView) view.findViewById(R.id.chatButton);
        inviteButton = (Button) view.findViewById(R.id.inviteButton);
        actionButton = (Button) view.findViewById(R.id.actionButton);
        avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar);
        addContactButton = (Button) view.findViewById(R.id.addContactButton);
        chatButtonView.setOnClickListener(clickListener);
        inviteButton.setOnClickListener(clickListener);
        addContactButton.setOnClickListener(clickListener);
        // The viewer's own card has no action button, and the button gets a listener only when
        // shown; myAccount was set in onCreate, which runs before this.
        if (myAccount.equals(userAccount)) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(clickListener);
        }
        avatarView.setOnClickListener(clickListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A null record hides the member section and the join time; otherwise this fills the join
     * time, mute status and role and sets whether the invite button shows.
     */
    private void showMemberInfo(GuildGroupMemberInfo memberInfo) {
        if (memberInfo == null) {
            memberInfoLayout.setVisibility(View.GONE);
            joinTimeView.setVisibility(View.GONE);
        } else {
            memberInfoLayout.setVisibility(View.VISIBLE);
            joinTimeView.setVisibility(View.VISIBLE);

            // Hours since joining are the elapsed seconds divided by 3600 and truncated, so 7199
            // seconds shows as 1 hour.
            long time = TimeUtils.getElapsedSeconds(memberInfo.joinGroupTime);
            long hours = time / 3600L;
            // joinGroupTime is multiplied by 1000 before formatting, the scale from seconds to
            // milliseconds, and Locale.CHINA fixes the formatting whatever the device locale.
            String dateStr = String.format(Locale.CHINA, getString(R.string.ranking_pattern_date), Long.valueOf(memberInfo.joinGroupTime) * 1000);

            String showMsg = getString(R.string.guild_group_join_time, dateStr, hours);
            joinTimeView.setText(showMsg);

            if (memberInfo != null) {
                memberInfoLayout.setVisibility(View.VISIBLE);
                if (memberInfo.isMuted) {
                    mutedStatusView.setText(R.string.guild_group_try_mute);
                } else {
                    mutedStatusView.setText(R.string.group_member_unmute);
                }
                // When the shown member is the viewer, the label comes from the viewer's own guild
                // role, where 1 and 2 have their own strings; any other case indexes the role
                // string array with member.role.
                int myRole = guildService.getMyGuildRole();
                String myAccount = ServiceLocator.getAccountManager().getMyAccount();
                if (myAccount.equals(memberInfo.account) && myRole == 1) {
                    roleView.setText(R.string.guild_group_role_is_owner);
                } else if (myAccount.equals(memberInfo.account) && myRole == 2) {
                    roleView.setText(R.string.guild_group_role_is_deacon);
                } else {
                    String[] roleArray = getResources().getStringArray(R.array.guild_group_members_role_array);
                    // A role at or past the end of the array leaves roleView's previous text in
                    // place.
                    if (memberInfo.role < roleArray.length) {
                        roleView.setText(roleArray[memberInfo.role]);
                    }
                }

            }

            // The invite button is made visible only when the group account type is not 9, the
            // viewer's role is 1 or 2 and the member is someone else, and the early return skips
            // the hide below; with role 1 or 2 on the viewer's own card the button keeps its
            // current visibility.
            int type = AccountUtils.getAccountType(groupAccount);
            if (type != 9) {
                int myRole = guildService.getMyGuildRole();
                String myAccount = ServiceLocator.getAccountManager().getMyAccount();
                if (myRole == 1 || myRole == 2) {
                    if (memberInfo != null && !memberInfo.account.equals(myAccount)) {
                        inviteButton.setVisibility(View.VISIBLE);
                    }
                    return;
                }
            }

            inviteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Contact accounts are read from the contact manager, and other accounts try the user-info
        // cache first and fetch remotely only on a miss; every path ends in the same
        // ContactDetailCallback.
        String userAccount = this.userAccount;
        ShareCallback callback = new ContactDetailCallback(this, this);
        if (AccountUtils.isContactAccount(userAccount)) {
            callback.onResult(0, "", ServiceLocator.getContactManager().getContactDetail(userAccount));
        } else {
            ContactInfo contactInfo = ServiceLocator.getUserInfoManager().getContactDetail(userAccount);
            if (contactInfo != null) {
                callback.onResult(0, "", contactInfo);
            } else {
                ServiceLocator.getUserInfoManager().getContactDetail(userAccount, callback);
            }
        }
        // The avatar reloads on every resume, apart from the contact lookup.
        ServiceLocator.getIconLoader().loadSmallIcon(getActivity(), this.userAccount, this.avatarView);
    }

    // Fills the card with the loaded contact, then refreshes the group member part.
    public static void bindContactInfo(MyGroupCardFragment fragment, ContactInfo info) {
        // A null contact only shows a toast, and the views keep what they had.
        if (info == null) {
            ToastUtil.showLongToast(fragment.getActivity(), R.string.not_exist_account);
        } else {
            // Names longer than 15 characters keep their first 14 plus an ellipsis, so a
            // 20-character name becomes 17 characters.
            int maxLength = 15;
            String nickName = info.getDisplayName();
            if (nickName.length() > maxLength) {
                nickName = nickName.substring(0, maxLength - 1) + "...";
            }
            fragment.nickNameView.setText(nickName);
            // Official accounts get a badge drawn to the right of the nickname, padded by 2 dp.
            if (ServiceLocator.getContactManager().isSpecialOfficialContact(info.getAccount())) {
                fragment.nickNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_official_green, 0);
                fragment.nickNameView.setCompoundDrawablePadding(ToastUtil.dpToPx(fragment.getContext(), 2.0F));
            }
            // Any gender value other than 1 falls to the female drawable.
            if (info.gender == 1) {
                fragment.genderIcon.setImageResource(R.drawable.male);
            } else {
                fragment.genderIcon.setImageResource(R.drawable.female);
            }
            // The alias is shown when present, and the raw account otherwise.
            String account = TextUtils.isEmpty(info.alias) ? info.account : info.alias;
            fragment.accountView.setText(fragment.getString(R.string.user_account, account));
            // Whether the view shows depends on the remark field, while the text shown is built
            // from remarkName.
            if (TextUtils.isEmpty(info.remark)) {
                fragment.remarkView.setVisibility(View.GONE);
                fragment.remarkView.setText("");
            } else {
                fragment.remarkView.setVisibility(View.VISIBLE);
                fragment.remarkView.setText(fragment.getString(R.string.user_remark_name, info.remarkName));
            }

            // Member data is looked up again with the same uid-or-account rule as onCreate, so the
            // card reflects anything cached since then; a miss leaves the member section as it was
            // rather than hiding it.
            if (fragment.userUid != 0) {
                fragment.memberInfo = fragment.guildManager.getMemberInfo(fragment.groupAccount, fragment.userUid);
            } else {
                fragment.memberInfo = fragment.guildManager.getMemberInfo(fragment.groupAccount, fragment.userAccount);
            }


            if (fragment.memberInfo != null) {
                fragment.showMemberInfo(fragment.memberInfo);
            }

            fragment.contactInfo = info;
            // The add-contact button is hidden only for existing friends.
            if (ServiceLocator.getContactManager().isFriend(fragment.contactInfo.account)) {
                fragment.addContactButton.setVisibility(View.GONE);
            } else {
                fragment.addContactButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike bindContactInfo, this passes null through, which hides the member section and the
     * join time.
     */
    public static void updateMemberInfo(MyGroupCardFragment fragment, GuildGroupMemberInfo memberInfo) {
        fragment.showMemberInfo(memberInfo);
    }

    public static boolean isLoaded(MyGroupCardFragment fragment) {
        return fragment.paused;
    }

    public static void showRemoveMemberDialog(MyGroupCardFragment fragment) {
        // The prompt quotes the nickname as it is currently shown, so a long name appears
        // truncated.
        String content = fragment.getString(R.string.guild_group_sure_to_delete_member, fragment.nickNameView.getText());
        final AlertDialogFragment alertDialogFragment = AlertDialogFragment.create(fragment.getString(R.string.dialog_title_tips), content);
        alertDialogFragment.showCancelButton = true;
        // The confirm handler receives both the fragment and the dialog.
        alertDialogFragment.positiveListener = new RemoveMemberListener(fragment, alertDialogFragment);
        alertDialogFragment.show(fragment.getFragmentManager(), "");
    }

    public static boolean isRefreshing(MyGroupCardFragment fragment) {
        return fragment.paused;
    }
}

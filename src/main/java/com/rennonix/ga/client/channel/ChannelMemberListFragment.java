/*
 * Shows the current room's users and lets the user act on them. onCreate reads the mode and seat
 * from the arguments and the room id from ChannelService; onViewCreated asks the server for the
 * members, and the rows arrive only through memberListEvent, which showMembers turns into the
 * list. members and the adapter's rows stay in the same order, so a tapped position indexes
 * straight into members. Only one action popup is open at a time, and it is closed when the view
 * goes.
 */
package com.rennonix.ga.client.channel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.channel.member.ChannelMemberInfoDialogFragment;
import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.service.channel.IChannelEvent;
import com.rennonix.ga.base.events.EventCenter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelService;
import unnamed.MemberOperationHelper;
import unnamed.MicUser;
import unnamed.ProgressStatusLayout;
import unnamed.ServiceLocator;
import unnamed.ShareCallback;
import unnamed.ToastUtil;

/**
 * The users in the current room, from the server (channel.members). In the admin mode (an
 * admin inviting someone onto seat micId) a tap puts that user on the seat and closes the list;
 * otherwise a tap opens the actions on the user (his card, and for admins the mic actions) over
 * the list.
 */
public class ChannelMemberListFragment extends BaseFragment {

    /**
     * The open action popup, if any; replaced each time actions are shown and cleared in
     * onDestroyView.
     */
    public PopupWindow overlay;
    private int operateType;
    private int micId;
    private int channelId;
    /**
     * Same order as the adapter rows, refilled whole by showMembers.
     */
    private final List<MicUser> members = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ProgressStatusLayout statusView;
    private TextView titleView;
    private MemberOperationHelper operations;

    /**
     * Answers for other rooms are ignored, so only the room read in onCreate fills the list.
     */
    private final IChannelEvent.ChannelMemberListEvent memberListEvent = (id, list) -> {
        if (id == channelId) {
            showMembers(list);
        }
    };

    public static ChannelMemberListFragment newInstance(int operateType, int micId, int useType) {
        ChannelMemberListFragment fragment = new ChannelMemberListFragment();
        Bundle args = new Bundle();
        args.putInt("operate_type", operateType);
        args.putInt("mic_id", micId);
        args.putInt("use_type", useType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments give the normal mode and seat 0, and seat 0 never takes the admin
        // branch in onMemberClick.
        operateType = getArguments().getInt("operate_type", ChannelMemberListActivity.OPERATE_TYPE_NORMAL);
        micId = getArguments().getInt("mic_id");
        channelId = ServiceLocator.get(ChannelService.class).getCurrentChannelId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_channel_member_list, container, false);
        titleView = (TextView) root.findViewById(R.id.tv_member_list_title);
        statusView = (ProgressStatusLayout) root.findViewById(R.id.member_list_status);
        ListView list = (ListView) root.findViewById(R.id.lv_members);
        adapter = new ArrayAdapter<>(getContext(), R.layout.item_channel_member, R.id.tv_member_name, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> onMemberClick(members.get(position), view));
        root.findViewById(R.id.btn_member_list_back).setOnClickListener(v -> handleBackPressed());
        operations = new MemberOperationHelper(getActivityAs(BaseActivity.class));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A non-positive id means there is no current room: the empty text is shown and no request
        // is sent.
        if (channelId <= 0) {
            statusView.showEmpty(getString(R.string.channel_member_not_in_room));
            return;
        }
        statusView.showLoading();
        ServiceLocator.get(ChannelService.class).requestChannelMembers(channelId, new ShareCallback(this) {
            @Override
            public void onResult(int code, String message, Object... data) {
                // Only failure is handled here, with the server's message in the empty view; on
                // success the list comes through memberListEvent.
                if (code != 0) {
                    statusView.showEmpty(message);
                }
            }
        });
    }

    @Override
    public void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, memberListEvent);
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    private void showMembers(List<MicUser> list) {
        // members is replaced before the rows so both hold the same users in the same order.
        members.clear();
        members.addAll(list);
        List<String> rows = new ArrayList<>();
        for (MicUser user : list) {
            // A user on a seat shows with his seat number, e.g. micId 3 fills the row format with
            // the nickname and 3; micId 0 or less shows the nickname alone.
            rows.add(user.micId > 0 ? getString(R.string.channel_member_row_on_mic, user.nickname, user.micId) : user.nickname);
        }
        adapter.clear();
        adapter.addAll(rows);
        titleView.setText(getString(R.string.channel_member_list_title, list.size()));
        // An empty room shows the empty text instead of a blank list, while the title still shows
        // the count 0.
        if (list.isEmpty()) {
            statusView.showEmpty(getString(R.string.channel_member_empty));
        } else {
            statusView.hide();
        }
    }

    private void onMemberClick(final MicUser user, View row) {
        // The admin branch needs both the admin mode and a real seat; it puts the user on seat
        // micId, closing the list on success and showing the server's message on failure.
        if (operateType == ChannelMemberListActivity.OPERATE_TYPE_ADMIN && micId > 0) {
            ServiceLocator.get(ChannelService.class).requestTakeUser2Mic(channelId, user.uid, micId, new ShareCallback(this) {
                @Override
                public void onResult(int code, String message, Object... data) {
                    if (code == 0) {
                        ToastUtil.showToast(getContext(), getString(R.string.get_sb_on_mic_done, user.nickname));
                        finishActivity();
                    } else {
                        ToastUtil.showToast(getContext(), message);
                    }
                }
            });
            return;
        }
        showActions(user, row);
    }

    /** The actions on a user, over the list: his card, and for admins inviting him on a mic. */
    private void showActions(final MicUser user, View anchor) {
        // Any earlier popup is closed first so a tap on another row does not stack popups.
        dismissOverlay();
        View menu = LayoutInflater.from(getContext()).inflate(R.layout.layout_channel_member_actions, null);
        menu.findViewById(R.id.btn_member_card).setOnClickListener(v -> {
            dismissOverlay();
            ChannelMemberInfoDialogFragment card = ChannelMemberInfoDialogFragment.newInstance(user.account);
            // Card actions map to the helper: invite him to a mic, take him off his seat
            // user.micId, or put him out of the room; any other action does nothing.
            card.actionListener = action -> {
                if (action == ChannelMemberInfoDialogFragment.ACTION_INVITE_MIC) {
                    operations.inviteToMic(user);
                } else if (action == ChannelMemberInfoDialogFragment.ACTION_KICK_MIC) {
                    operations.kickFromMic(user, user.micId);
                } else if (action == ChannelMemberInfoDialogFragment.ACTION_KICK_CHANNEL) {
                    operations.kickFromChannel(user);
                }
            };
            card.show(getFragmentManager(), "member_card");
        });
        View invite = menu.findViewById(R.id.btn_member_invite);
        // Invite shows only when the viewer is an admin and the tapped user holds no seat (micId
        // 0).
        invite.setVisibility(ServiceLocator.get(ChannelService.class).isAdmin() && user.micId == 0 ? View.VISIBLE : View.GONE);
        invite.setOnClickListener(v -> {
            dismissOverlay();
            operations.inviteToMic(user);
        });
        // The true makes the popup focusable, so it takes key presses such as back while shown.
        overlay = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        overlay.showAsDropDown(anchor);
    }

    private void dismissOverlay() {
        if (overlay != null && overlay.isShowing()) {
            overlay.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // The popup is closed and dropped with the view so it does not outlive the rows it is
        // anchored to.
        dismissOverlay();
        overlay = null;
        super.onDestroyView();
    }

    /** Back closes the list. */
    public void handleBackPressed() {
        // Both the back button in the layout and this handler close the whole activity, not just
        // the fragment.
        finishActivity();
    }
}

package com.rennonix.ga.client.channel.member;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;

import unnamed.ChannelService;
import unnamed.GameIconLoader;
import unnamed.MicSpace;
import unnamed.MicUser;
import unnamed.ServiceLocator;

/**
 * A member's card in a room: avatar, nickname and account. An admin of the room also gets the
 * actions on another member: invite him on a mic (or take him off his), take him out of the room;
 * a tap on one closes the card and goes to actionListener.
 */
public class ChannelMemberInfoDialogFragment extends DialogFragment {

    public static final int ACTION_INVITE_MIC = 1;
    public static final int ACTION_KICK_MIC = 2;
    public static final int ACTION_KICK_CHANNEL = 3;

    /** An action picked on the card. */
    public interface ActionListener {
        void onAction(int action);
    }

    public ActionListener actionListener;

    public static ChannelMemberInfoDialogFragment newInstance(String account) {
        ChannelMemberInfoDialogFragment fragment = new ChannelMemberInfoDialogFragment();
        Bundle args = new Bundle();
        args.putString("account", account);
        fragment.setArguments(args);
        return fragment;
    }

    /** The member with this account as the room knows him (on a mic, or in its member list). */
    static MicUser findMember(ChannelService service, String account) {
        MicSpace space = service.getMicSpace(account);
        if (space != null) {
            return space.user;
        }
        for (MicUser user : service.getCurrentChannelMembers()) {
            if (user.account.equals(account)) {
                return user;
            }
        }
        return null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_channel_member_info, container, false);
        String account = getArguments().getString("account", "");
        ChannelService service = ServiceLocator.get(ChannelService.class);
        MicUser member = findMember(service, account);
        ((TextView) root.findViewById(R.id.tv_member_nickname)).setText(member == null ? account : member.nickname);
        ((TextView) root.findViewById(R.id.tv_member_account)).setText(getString(R.string.channel_member_account, account));
        ServiceLocator.get(GameIconLoader.class).loadSmallIcon(getContext(), account, (ImageView) root.findViewById(R.id.iv_member_avatar));
        boolean isMe = member != null && member.uid == ServiceLocator.getUserSession().getMyUid();
        boolean canManage = service.isAdmin() && member != null && !isMe;
        boolean onMic = service.getMicSpace(account) != null;
        bind(root.findViewById(R.id.btn_member_invite_mic), canManage && !onMic, ACTION_INVITE_MIC);
        bind(root.findViewById(R.id.btn_member_kick_mic), canManage && onMic, ACTION_KICK_MIC);
        bind(root.findViewById(R.id.btn_member_kick_channel), canManage && !member.isAdmin, ACTION_KICK_CHANNEL);
        return root;
    }

    private void bind(View button, boolean shown, final int action) {
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        button.setOnClickListener(v -> {
            dismiss();
            if (actionListener != null) {
                actionListener.onAction(action);
            }
        });
    }
}

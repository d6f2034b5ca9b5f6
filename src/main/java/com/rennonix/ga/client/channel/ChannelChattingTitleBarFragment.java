/*
 * Shows the title bar of a channel chat screen: the channel name, a display id subtitle, and a
 * lock icon when the channel has a password. The channel id first comes from the fragment
 * arguments, and onResume later replaces it with the service's current channel before refreshing.
 * Five event listeners are registered with EventCenter using this fragment as their source. The
 * public static helpers let those listener and dialog callback classes reach private state,
 * refresh the title, and open dialogs. The host activity must implement ChannelTitleBarCallback.
 */
package com.rennonix.ga.client.channel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IChannelEvent;
import com.rennonix.ga.service.channel.IChannelEvent.ConfigChangeEvent;
import com.rennonix.ga.service.channel.IChannelEvent.MessageEvent;
import com.rennonix.ga.service.channel.IChannelEvent.MicEvent;
import com.rennonix.ga.service.channel.IChannelEvent.UserEvent;

import unnamed.TitleClickListener;
import unnamed.ConfigChangeEventListener;
import unnamed.ChannelEventListener;
import unnamed.MessageEventListener;
import unnamed.UserEventListener;
import unnamed.MicEventListener;
import unnamed.ConfirmDialogCallback;
import unnamed.NotAllowedDialogCallback;
import unnamed.ChannelTitleBarCallback;
import unnamed.ChannelDialogHelper;
import unnamed.DialogButtonCallback;
import unnamed.ServiceLocator;
import unnamed.ChannelService;
import unnamed.GuildService;
import unnamed.AccountService;

public class ChannelChattingTitleBarFragment extends BaseFragment {

    /**
     * This is set only when the host activity implements the interface. updateTitleBar calls it
     * without a null check whenever channel info exists, so a host that does not implement it
     * fails there.
     */
    private ChannelTitleBarCallback callback;

    private int channelId;

    private ImageButton leftButton;
    private ImageButton rightButton;
    private TextView titleView;
    private TextView subtitleView;
    private ChannelInfo channelInfo;
    /**
     * One listener instance is shared by the title text, the back button and the channel info
     * button.
     */
    private View.OnClickListener titleClickListener = new TitleClickListener(this);

    IChannelEvent.ConfigChangeEvent configChangeListener = new ConfigChangeEventListener(this);

    private IChannelEvent channelEventListener = new ChannelEventListener(this);

    private IChannelEvent.MessageEvent messageEventListener = new MessageEventListener(this);

    private IChannelEvent.UserEvent userEventListener = new UserEventListener(this);

    private IChannelEvent.MicEvent micEventListener = new MicEventListener(this);

    /**
     * The static accessors give the external listener and callback classes access to private
     * fields and methods.
     */
    public static ChannelTitleBarCallback getCallback(ChannelChattingTitleBarFragment fragment) {
        return fragment.callback;
    }

    public static int getChannelId(ChannelChattingTitleBarFragment fragment) {
        return fragment.channelId;
    }

    public static void refreshTitleBar(ChannelChattingTitleBarFragment fragment) {
        fragment.updateTitleBar();
    }

    public static void showChannelDialog(ChannelChattingTitleBarFragment fragment) {
        ChannelDialogHelper.showDialog(fragment.getActivity(), fragment.getChildFragmentManager(),
                new ConfirmDialogCallback(fragment));
    }

    // 提示用户不在该房间所属的公会，确认后由回调处理
    public static void showNotInGuildDialog(ChannelChattingTitleBarFragment fragment) {
        Context context = fragment.getActivity();
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        NotAllowedDialogCallback dialogCallback = new NotAllowedDialogCallback(fragment);
        // The empty title and tag arguments leave only the message and the confirm button.
        SummerAlertDialogFragment dialog = SummerAlertDialogFragment.newInstance("",
                "你不在该开黑房间所在的公会", "", false);
        dialog.positiveBtnText = context.getString(R.string.channel_not_in_guild_confirm);
        // Neither back nor an outside touch can dismiss the dialog, so the user must press
        // confirm, which runs NotAllowedDialogCallback.
        dialog.setCancelable(false);
        dialog.canceledOnTouchOutside = false;
        dialog.positiveListener = new DialogButtonCallback(dialog, dialogCallback);
        dialog.show(fragmentManager, "");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ChannelTitleBarCallback) {
            callback = (ChannelTitleBarCallback) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold "channelId". A missing key gives 0, and channelInfo is used
        // below without a null check.
        channelId = getArguments().getInt("channelId");
        channelInfo = ServiceLocator.get(ChannelService.class).getChannelInfo(channelId);
        View view = inflater.inflate(R.layout.fragment_channel_chatting_title_bar, container, false);
        leftButton = (ImageButton) view.findViewById(R.id.btn_back);
        rightButton = (ImageButton) view.findViewById(R.id.btn_channel_info);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(channelInfo.getChannelName());
        titleView.setOnClickListener(titleClickListener);

        subtitleView = (TextView) view.findViewById(R.id.tv_sub_title);
        subtitleView.setText(getString(R.string.nickname_space, channelInfo.getDisplayId()));
        // Type 1 channels hide the display id subtitle, while every other type shows it.
        if (channelInfo.getChannelType() == 1) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
        }

        leftButton.setOnClickListener(titleClickListener);
        rightButton.setOnClickListener(titleClickListener);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For a type 1 channel, a user with guild id 0 has the activity finished. The title is
        // still refreshed below.
        if (channelInfo != null && channelInfo.getChannelType() == 1) {
            GuildService guildService = ServiceLocator.get(GuildService.class);
            if (guildService.getMyGuildId() == 0) {
                finishActivity();
            }
        }
        // The argument id is replaced by the service's current channel, so the title follows
        // whichever channel the service reports.
        channelId = ServiceLocator.get(ChannelService.class).getCurrentChannelId();
        updateTitleBar();
    }

    /**
     * When no info is found for the channel, the title becomes an empty string and any lock icon
     * is cleared.
     */
    private void updateTitleBar() {
        channelInfo = ServiceLocator.get(ChannelService.class).getChannelInfo(channelId);

        // 设置频道名称
        String title = "";
        Drawable drawable = null;
        if (channelInfo != null) {
            title = channelInfo.getChannelName();
            callback.onUpdateAdminViewData();
            if (channelInfo.hasPassword) {
                drawable = getResources().getDrawable(R.drawable.icon_lock);
                // setCompoundDrawables draws using the drawable's own bounds, so the bounds are
                // set to its minimum size first or the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                titleView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.common_padding_item));
                titleView.setGravity(Gravity.CENTER_VERTICAL);
            }
        }
        titleView.setText(title);
        // Passing null for a channel without a password removes a lock icon left from an earlier
        // refresh. The padding and gravity set before are not reset.
        titleView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void addEvents() {
        super.addEvents();
        // Every handler is registered with this fragment as its source, which goes together with
        // willRemoveEventSourceOnPause returning true.
        EventCenter.addHandlerWithSource(this, messageEventListener);
        EventCenter.addHandlerWithSource(this, channelEventListener);
        EventCenter.addHandlerWithSource(this, userEventListener);
        EventCenter.addHandlerWithSource(this, micEventListener);
        EventCenter.addHandlerWithSource(this, configChangeListener);
    }

    public final void setTitle(String title) {
        // The view can be null before onCreateView runs, and in that case the call does nothing.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    /**
     * This reads the channel type from the service's current state, not from this fragment's
     * cached channelInfo.
     */
    public static boolean isChannelTypeOne() {
        ChannelService channelService = ServiceLocator.get(ChannelService.class);
        return channelService.getChannelType() == 1;
    }

    /**
     * The permission is checked for the logged-in account taken from AccountService, in the
     * current ChannelService state.
     */
    public static boolean hasMyChannelPermission() {
        AccountService accountService = ServiceLocator.get(AccountService.class);
        String myAccount = accountService.getMyAccount();
        ChannelService channelService = ServiceLocator.get(ChannelService.class);
        return channelService.hasChannelPermission(myAccount);
    }
}

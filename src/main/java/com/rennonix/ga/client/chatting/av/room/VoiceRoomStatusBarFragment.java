/*
 * Shows a bar naming the kind of voice channel the user is in, and opens that channel when tapped.
 * onResume fills the text from the channel service's current channel, and the static
 * updateFromChannel redraws it from a channel passed in. The click listener and the event handler
 * registered in addEvents are both built with this fragment.
 */
package com.rennonix.ga.client.chatting.av.room;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;

import unnamed.ActionTracker;
import unnamed.EventTracker;
import unnamed.IntentRouter;
import unnamed.ServiceLocator;
import unnamed.VoiceRoomClickListener;
import unnamed.VoiceRoomEventHandler;

public class VoiceRoomStatusBarFragment extends BaseFragment {
    private View.OnClickListener clickListener = new VoiceRoomClickListener(this);
    private TextView statusText;

    public static String getLogTag(VoiceRoomStatusBarFragment fragment) {
        return fragment.logTag;
    }

    public static VoiceRoomStatusBarFragment newInstance() {
        return new VoiceRoomStatusBarFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tt_fragment_voice_room_status_bar, container, false);
        this.statusText = (TextView) rootView.findViewById(R.id.ts_status);
        rootView.setOnClickListener(this.clickListener);
        // The background is set unconditionally when the view is created.
        rootView.setBackgroundResource(R.color.base_drawable_color_bottom_navigation_background);
        return rootView;
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public final void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, new VoiceRoomEventHandler(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        int channelId = ServiceLocator.getChannelService().getCurrentChannelId();
        // A channel id of zero or below leaves the text unchanged.
        if (channelId > 0) {
            showChannelStatus(ServiceLocator.getChannelService().getChannelInfo(channelId));
        }
    }

    public static void updateFromChannel(VoiceRoomStatusBarFragment fragment, ChannelInfo channel) {
        fragment.showChannelStatus(channel);
    }

    /**
     * Null falls back to the login text. Types 1, 3 and 2 map to the group, team and game texts,
     * and any other type keeps the login text; for example channelType 2 shows in_game_chatting.
     */
    private void showChannelStatus(ChannelInfo channel) {
        String title = getString(R.string.youyun_toast_login);
        if (channel != null) {
            if (channel.channelType == 1) {
                title = getString(R.string.in_group_chatting);
            } else if (channel.channelType == 3) {
                title = getString(R.string.in_team_chatting);
            } else if (channel.channelType == 2) {
                title = getString(R.string.in_game_chatting);
            }
        }
        this.statusText.setText(title);
    }

    /**
     * When the user is not in a channel only a log line is written; unlike the team voice bar,
     * this bar is not hidden.
     */
    public static void onStatusBarClicked(VoiceRoomStatusBarFragment fragment) {
        if (ServiceLocator.getChannelService().isInChannel()) {
            int channelId = ServiceLocator.getChannelService().getCurrentChannelId();
            IntentRouter.openChannel(fragment.getActivity(), channelId);
            ActionTracker.track((String) null, "shortcut_join_channel", String.valueOf(channelId));
            EventTracker.track("64000098");
            return;
        }
        Log.i(fragment.logTag, "not in room and channel hide statusBar");
    }
}

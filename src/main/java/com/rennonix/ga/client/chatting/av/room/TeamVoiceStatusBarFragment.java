/*
 * Shows a thin bar telling the user they are in a voice channel, and opens that channel when
 * tapped. The bar starts gone. onResume asks the channel service whether the user is in a channel,
 * picks the text and sends it as a message to statusHandler, which was built around the title
 * switcher. hideBar sets the bar gone and drops any queued hide task. A hide task is queued
 * through postHideTask and cancelled on pause, and two event handlers are registered in addEvents.
 * onCreateView must run before onResume, hideBar or postHideTask, because statusHandler and
 * rootView are created there.
 */
package com.rennonix.ga.client.chatting.av.room;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IChannelEvent;

import unnamed.ActionTracker;
import unnamed.EventTracker;
import unnamed.IntentRouter;
import unnamed.RoomSlideHelper;
import unnamed.RoomStatusCallback;
import unnamed.ServiceLocator;
import unnamed.StatusBarClickListener;
import unnamed.StatusBarEventHandler;
import unnamed.StatusBarHandler;
import unnamed.StatusBarHideTask;
import unnamed.StatusBarRefreshTask;
import unnamed.StatusBarRoomCallback;
import unnamed.StatusBarState;
import unnamed.StatusBarVoiceEventListener;

public class TeamVoiceStatusBarFragment extends BaseFragment implements ViewSwitcher.ViewFactory {
    public static final String LOG_TAG = TeamVoiceStatusBarFragment.class.getSimpleName();
    /**
     * Message code for text updates sent to statusHandler; it is a mutable static, so changing it
     * affects every instance.
     */
    public static int messageWhat = 1;
    private LinearLayout barContainer;
    private View.OnClickListener clickListener = new StatusBarClickListener(this);
    /**
     * Bar texts are loaded in onCreateView; onResume may later replace inChannelText according to
     * the channel type.
     */
    private String idleText;
    private String inChannelText;
    private String inRoomText;
    /**
     * Kept from onAttach and used as the context for the animations, the switcher's text views and
     * the channel intent.
     */
    private Activity hostActivity;
    private Runnable hideTask = new StatusBarHideTask(this);
    private RoomStatusCallback statusCallback = new StatusBarRoomCallback(this);
    public StatusBarHandler statusHandler;
    private StatusBarState stateModel;
    private RoomSlideHelper slideHelper;
    private TextSwitcher titleSwitcher;
    public View rootView;
    IChannelEvent.VoiceRoomSDKEvent voiceEventListener = new StatusBarVoiceEventListener(this);

    public static StatusBarState getStateModel(TeamVoiceStatusBarFragment fragment) {
        return fragment.stateModel;
    }

    /**
     * Any queued hide task is removed first, so at most one copy is pending, and then it is queued
     * on the handler.
     */
    public static void postHideTask(TeamVoiceStatusBarFragment fragment) {
        fragment.cancelHide();
        fragment.statusHandler.post(fragment.hideTask);
    }

    public static int getMessageWhat() {
        return messageWhat;
    }

    public static TeamVoiceStatusBarFragment newInstance() {
        return new TeamVoiceStatusBarFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.hostActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.tt_fragment_team_voice_status_bar, container, false);
        this.barContainer = (LinearLayout) this.rootView.findViewById(R.id.ll_content);
        this.titleSwitcher = (TextSwitcher) this.rootView.findViewById(R.id.ts_status);
        this.titleSwitcher.setFactory(this);
        Animation animationIn = AnimationUtils.loadAnimation(this.hostActivity, R.anim.tran_in_from_buttom);
        Animation animationOut = AnimationUtils.loadAnimation(this.hostActivity, R.anim.slide_out_to_top);
        this.titleSwitcher.setInAnimation(animationIn);
        this.titleSwitcher.setOutAnimation(animationOut);
        // The handler is built with the switcher, so text sent as messages can be applied to it.
        this.statusHandler = new StatusBarHandler(this.titleSwitcher);
        this.slideHelper = new RoomSlideHelper();
        this.slideHelper.statusCallback = this.statusCallback;
        this.rootView.setVisibility(View.GONE);
        this.rootView.setOnClickListener(this.clickListener);
        this.idleText = getString(R.string.empty_status_bar_title);
        this.inChannelText = getString(R.string.in_group_chatting);
        this.inRoomText = getString(R.string.in_game_chatting);
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInChannel()) {
            int appId = ServiceLocator.getChannelService().getCurrentAppId();
            int channelId2 = ServiceLocator.getChannelService().getCurrentChannelId();
            // A channel id of zero or below leaves inChannelText as it was. Type 1 selects the
            // group text and type 3 the team text; any other type keeps the previous text.
            if (channelId2 > 0) {
                ChannelInfo channelInfo = ServiceLocator.getChannelService().getChannelInfo(channelId2);
                if (channelInfo.channelType == 1) {
                    this.inChannelText = getString(R.string.in_group_chatting);
                } else if (channelInfo.channelType == 3) {
                    this.inChannelText = getString(R.string.in_team_chatting);
                }
            }
            // An app id above zero makes the in-room text win over the channel text; for example
            // appId 5 with a type 3 channel still shows inRoomText.
            String str = appId > 0 ? this.inRoomText : this.inChannelText;
            Message obtain = this.statusHandler.obtainMessage(messageWhat, str);
            this.statusHandler.sendMessage(obtain);
            // Even with a zero delay, the refresh task runs only after this method returns, on a
            // later pass of the current thread's looper.
            new Handler().postDelayed(new StatusBarRefreshTask(this), 0);
        } else {
            hideBar();
        }
        // The background is set only when the host is a BaseActivity and the container view
        // exists.
        if (getActivity() instanceof BaseActivity && this.barContainer != null) {
            this.barContainer.setBackgroundResource(R.color.base_drawable_color_bottom_navigation_background);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a queued hide so it does not run while the fragment is paused.
        cancelHide();
    }

    public static boolean isSpeakingEnabled() {
        return false;
    }

    public static boolean isInChannel() {
        return ServiceLocator.getChannelService().isInChannel();
    }

    private void cancelHide() {
        this.statusHandler.removeCallbacks(this.hideTask);
    }

    /**
     * Also drops any queued hide task, since the bar is already gone.
     */
    public final void hideBar() {
        this.rootView.setVisibility(View.GONE);
        cancelHide();
    }

    @Override
    public final void addEvents() {
        super.addEvents();
        // Both handlers are registered with this fragment as their source.
        EventCenter.addHandlerWithSource(this, this.voiceEventListener);
        EventCenter.addHandlerWithSource(this, new StatusBarEventHandler(this));
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public View makeView() {
        // Returns null when not added, because getResources throws while the fragment has no host.
        if (!isAdded()) {
            return null;
        }
        TextView t = new TextView(this.hostActivity);
        // Unit 0 is pixels, matching getDimensionPixelSize; gravity 17 centers the text.
        t.setTextSize(0, (float) getResources().getDimensionPixelSize(R.dimen.text_size_2_5));
        t.setTextColor(getResources().getColor(R.color.white));
        t.setGravity(17);
        return t;
    }

    /**
     * In a channel, the channel id is read from the voice service, the channel is opened, and the
     * tap is recorded under the shortcut_join_channel action and an event code. Otherwise the bar
     * hides itself and writes a log line.
     */
    public static void onBarClicked(TeamVoiceStatusBarFragment fragment) {
        if (isInChannel()) {
            int mChannelId = ServiceLocator.getVoiceService().getCurrentChannelId();
            IntentRouter.openChannel(fragment.hostActivity, mChannelId);
            ActionTracker.track((String) null, "shortcut_join_channel", String.valueOf(mChannelId));
            EventTracker.track("64000098");
            return;
        }
        fragment.hideBar();
        Log.i(LOG_TAG, "not in room and channel hide statusBar");
    }
}

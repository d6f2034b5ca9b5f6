/*
 * Shows a guild's function entries for messages, hot topics, activities and notices, with unread
 * dots on three of them. The constructor creates one click listener shared by all four entries and
 * a guild-update handler that onCreateView registers with EventCenter. onResume refreshes the dots
 * through updateBadges, which reads the set of unread codes from GuildService. The root view is
 * inflated once and reused whenever the view is created again.
 */
package com.rennonix.ga.client.guild.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.util.Set;

import unnamed.GuildFuncsClickListener;
import unnamed.GuildUpdateEventHandler;
import unnamed.ServiceLocator;
import unnamed.GuildService;

public class GuildFuncsOverviewFragment extends BaseFragment {
    /**
     * One listener instance is set on all four entry views, so it receives clicks from each of
     * them.
     */
    View.OnClickListener clickListener;
    private ImageView eventDot;
    private boolean hasEventUnread;
    private boolean hasMsgUnread;
    private boolean hasNoticeUnread;
    private long guildId;
    private IGuildEvent.GuildUpdateEvent guildUpdateListener;
    private ImageView msgDot;
    private ImageView noticeDot;
    private View rootView;

    /**
     * Maps unread codes to dots: 7 to messages, 3 to activities and 2 to notices. For example, the
     * set {2, 7} shows the message and notice dots and hides the activity dot. The flags are
     * stored even while the fragment is paused, but the dots change only when it is not paused.
     */
    public void updateBadges() {
        Set<Integer> mdlGuildGameList = ServiceLocator.get(GuildService.class).getMyGuildUnread();
        this.hasMsgUnread = mdlGuildGameList.contains(Integer.valueOf(7));
        this.hasEventUnread = mdlGuildGameList.contains(Integer.valueOf(3));
        this.hasNoticeUnread = mdlGuildGameList.contains(Integer.valueOf(2));
        if (!(isPaused())) {
            if (this.hasMsgUnread) {
                this.msgDot.setVisibility(View.VISIBLE);
            } else {
                this.msgDot.setVisibility(View.GONE);
            }
            if (this.hasNoticeUnread) {
                this.noticeDot.setVisibility(View.VISIBLE);
            } else {
                this.noticeDot.setVisibility(View.GONE);
            }
            if (this.hasEventUnread) {
                this.eventDot.setVisibility(View.VISIBLE);
            } else {
                this.eventDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Listeners are built here, before any view exists, so the same instances are reused each time
     * the view is created again.
     */
    public GuildFuncsOverviewFragment() {
        this.rootView = null;
        this.hasMsgUnread = false;
        this.hasEventUnread = false;
        this.hasNoticeUnread = false;
        this.guildUpdateListener = new GuildUpdateEventHandler(this);
        this.clickListener = new GuildFuncsClickListener(this);
    }

    public static GuildFuncsOverviewFragment newInstance(long guildID) {
        GuildFuncsOverviewFragment f = new GuildFuncsOverviewFragment();
        Bundle args = new Bundle();
        args.putLong("com.rennonix.ga.extra.guildID", guildID);
        f.setArguments(args);
        return f;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; guildId is read once from them.
        this.guildId = getArguments().getLong("com.rennonix.ga.extra.guildID");
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        updateBadges();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and the dots are looked up only once. Later calls return the same
        // root view, so the dot fields stay valid.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_guild_funcs_overview, container, false);
            this.msgDot = (ImageView) this.rootView.findViewById(R.id.guild_func_msg_dot);
            this.noticeDot = (ImageView) this.rootView.findViewById(R.id.guild_func_notice_dot);
            this.eventDot = (ImageView) this.rootView.findViewById(R.id.guild_func_activity_dot);
        }
        // The shared listener is attached to the kept views on every call.
        LinearLayout functionMsg = (LinearLayout) this.rootView.findViewById(R.id.guild_func_msg);
        LinearLayout functionHotTopic = (LinearLayout) this.rootView.findViewById(R.id.guild_func_hot_topic);
        LinearLayout functionActivity = (LinearLayout) this.rootView.findViewById(R.id.guild_func_activity);
        View functionNotice = this.rootView.findViewById(R.id.guild_func_notice);
        functionMsg.setOnClickListener(this.clickListener);
        functionHotTopic.setOnClickListener(this.clickListener);
        functionActivity.setOnClickListener(this.clickListener);
        functionNotice.setOnClickListener(this.clickListener);
        // The guild-update handler is registered each time the view is created.
        EventCenter.addHandlerWithSource(this, this.guildUpdateListener);
        return this.rootView;
    }
}

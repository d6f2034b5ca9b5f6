/*
 * The guild tribe page assembles helper objects over one inflated root view and wires five click
 * areas to their listeners. onResume and onVisibleToUser refresh the action, tribe, feed, notice
 * and stat helpers. The notice helper is started and stopped through updateNoticeRunnable, which
 * both setUserVisibleHint and the hosting GuildRevisionFragment call. Pausing, saving state and
 * destruction stop the notice, and destruction also releases the tribe helper.
 */
package com.rennonix.ga.client.guild;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.TribeDailyClickListener;
import unnamed.TribeRankClickListener;
import unnamed.TribeBulletinClickListener;
import unnamed.TribeShareClickListener;
import unnamed.TribeInviteClickListener;
import unnamed.FeedHelper;
import unnamed.NoticeHelper;
import unnamed.ActionHelper;
import unnamed.TribeHeaderHelper;
import unnamed.TribeFooterHelper;
import unnamed.StatHelper;
import unnamed.TribeHelper;
import unnamed.TribeHelperImpl;
import unnamed.ActionTracker;
import unnamed.EventTracker;

public class GuildTribeFragment extends BaseFragment {

    FeedHelper feedHelper;
    NoticeHelper noticeHelper;
    ActionHelper actionHelper;
    private View rootView;
    private TribeHelper tribeHelper;
    private View dailyView;
    private View rankView;
    private View bulletinView;
    private TextView shareText;
    private TextView inviteText;
    private StatHelper statHelper;

    public static GuildTribeFragment newInstance() {
        GuildTribeFragment fragment = new GuildTribeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.guild_tribe_fragment, container, false);
        // Built first with the root view; setUserVisibleHint checks it for null because that hint
        // can arrive before the view exists.
        this.noticeHelper = new NoticeHelper(getContext(), this.rootView);
        // The header and footer helpers are created for their work on the root view and are not
        // stored.
        new TribeHeaderHelper(getActivity(), this.rootView);
        this.feedHelper = new FeedHelper(getContext(), this.rootView);
        this.actionHelper = new ActionHelper(this, this.rootView);
        this.dailyView = rootView.findViewById(R.id.tribe_intro_container);
        this.rankView = rootView.findViewById(R.id.tribe_rank_container);
        this.bulletinView = rootView.findViewById(R.id.tribe_bulletin_container);
        this.shareText = (TextView) rootView.findViewById(R.id.tribe_share_text);
        this.inviteText = (TextView) rootView.findViewById(R.id.tribe_invite_text);

        this.dailyView.setOnClickListener(new TribeDailyClickListener(this));

        this.rankView.setOnClickListener(new TribeRankClickListener(this));

        this.bulletinView.setOnClickListener(new TribeBulletinClickListener(this));

        this.shareText.setOnClickListener(new TribeShareClickListener(this));

        this.inviteText.setOnClickListener(new TribeInviteClickListener(this));

        new TribeFooterHelper(this.rootView, getActivity());


        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created after onCreateView, so both exist before onResume first refreshes them.
        this.statHelper = new StatHelper(this);
        this.tribeHelper = new TribeHelperImpl(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes every helper on resume; onVisibleToUser repeats the same refreshes in a
        // different order.
        this.actionHelper.refresh();
        this.tribeHelper.refresh();
        this.feedHelper.refresh();
        this.noticeHelper.refresh();
        this.statHelper.refresh();
        ActionTracker.track(getActivity(), "guild_tribe_pv", "");
        getActivity();
        EventTracker.track("64000141");
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing stops the notice and pauses the tribe helper.
        this.noticeHelper.stop();
        this.tribeHelper.pause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the tribe helper, then clears the notice helper's context before stopping it.
        this.tribeHelper.release();
        NoticeHelper noticeHelper = this.noticeHelper;
        noticeHelper.context = null;
        noticeHelper.stop();
    }

    @Override
    public final void addEvents() {
        super.addEvents();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i(logTag, "GuildTribeFragment setUserVisibleHint " + isVisibleToUser);
        // Only acts when the notice helper exists and is active; otherwise the hint just reaches
        // the base class.
        if (this.noticeHelper != null && this.noticeHelper.active) {
            updateNoticeRunnable(isVisibleToUser);
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public final void onVisibleToUser() {
        Log.i(this.logTag, "Guild TribeFragment visibleToUpdate");
        this.actionHelper.refresh();
        this.feedHelper.refresh();
        this.noticeHelper.refresh();
        this.tribeHelper.refresh();
        this.statHelper.refresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stops an active notice when state is saved.
        if (this.noticeHelper != null && this.noticeHelper.active) {
            this.noticeHelper.stop();
        }
    }

    /**
     * True starts the notice helper and false stops it.
     */
    public final void updateNoticeRunnable(boolean isVisibleToUser) {
        Log.d(this.logTag, "checkNoticeRunnable " + isVisibleToUser);
        if (isVisibleToUser) {
            this.noticeHelper.start();
        } else {
            this.noticeHelper.stop();
        }
    }


}

/*
 * Builds the guild home page from part objects, each given this fragment and the inflated view,
 * and refreshes them from the guild, channel, circle and member-level managers. onCreateView
 * creates the parts, onViewCreated creates the event registrar and fills the channel list, and
 * addEvents registers the registrar's handlers. onResume reloads every part and starts the
 * star-level and circle-topic requests, whose callbacks receive the header part and the circle
 * view. statusPart.paused is cleared on resume and set on pause.
 */
package com.rennonix.ga.client.guild;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.guild.circle.GuildCircleTopicHomeView;

import java.util.Set;

import unnamed.ActivityEntryIconListener;
import unnamed.ActivityPart;
import unnamed.BannerPart;
import unnamed.ChannelPart;
import unnamed.CircleTopicHomeListCallback;
import unnamed.EventRegistrar;
import unnamed.GuildDataChangeHandler;
import unnamed.GuildStarLevelCallback;
import unnamed.HeaderPart;
import unnamed.MemberLevelUpDialogFragment;
import unnamed.MyCardPart;
import unnamed.NoticePart;
import unnamed.RankPart;
import unnamed.ServiceLocator;
import unnamed.StatusPart;

public class GuildHomeFragmentV3 extends BaseFragment {
    public static GuildHomeFragmentV3 newInstance(long guildId) {
        GuildHomeFragmentV3 fragment = new GuildHomeFragmentV3();
        Bundle args = new Bundle();
        args.putLong("com.rennonix.ga.extra.guildID", guildId);
        fragment.setArguments(args);
        return fragment;
    }

    public HeaderPart headerPart;
    public StatusPart statusPart;
    public MyCardPart myCardPart;
    public ChannelPart channelPart;
    public NoticePart noticePart;
    public ActivityPart activityPart;
    GuildCircleTopicHomeView circleTopicView;
    RankPart rankPart;
    BannerPart bannerPart;

    /**
     * Taken in onCreateView from the guild manager's own guild and passed to the header, status,
     * activity and notice parts; the notice part gets it narrowed to int.
     */
    long guildId;
    /**
     * Created in onViewCreated, and addEvents dereferences it, so handler registration depends on
     * onViewCreated having run first.
     */
    EventRegistrar eventRegistrar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Only the channel and rank parts are refreshed when the page becomes visible; everything else
     * waits for onResume.
     */
    @Override
    public final void onVisibleToUser() {
        Log.i(logTag, "guild home visibleToUpdate");
        channelPart.refresh();
        rankPart.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        statusPart.paused = false;
        channelPart.refresh();
        rankPart.refresh();
        statusPart.refresh();
        activityPart.refresh();
        // Header info is read again from the manager's current data on each resume, before it is
        // drawn.
        headerPart.guildInfo = ServiceLocator.getGuildManager().getGuildInfo(headerPart.guildId);
        headerPart.showGuildInfo();
        refreshParts();
        // The cached star level is drawn at once, then a request goes out whose callback gets the
        // header part and its fragment. The manager takes an int id, so the long id is narrowed.
        headerPart.showStarLevel(ServiceLocator.getGuildManager().getGuildStarLevelV3((int) headerPart.guildId));
        ServiceLocator.getGuildManager().requestGuildStartLevelV3((int) headerPart.guildId,
                new GuildStarLevelCallback(headerPart, headerPart.fragment));
        updateActivityEntry();
        noticePart.refresh();
        myCardPart.refresh();

        // unread tips: type 3 and type 2
        Set<Integer> myGuildUnread = ServiceLocator.getGuildManager().getMyGuildUnread();
        headerPart.hasUnreadTypeThree = myGuildUnread.contains(3);
        headerPart.hasUnreadTypeTwo = myGuildUnread.contains(2);
        if (headerPart.hasUnreadTypeThree) {
            headerPart.unreadTypeThreeTip.setVisibility(View.VISIBLE);
        } else {
            headerPart.unreadTypeThreeTip.setVisibility(View.GONE);
        }
        if (headerPart.hasUnreadTypeTwo) {
            headerPart.unreadTypeTwoTip.setVisibility(View.VISIBLE);
        } else {
            headerPart.unreadTypeTwoTip.setVisibility(View.GONE);
        }

        // The level-up dialog appears only when the member-level manager reports an update and the
        // card part already holds member info. It shows the member's level through the card
        // fragment's manager.
        if (ServiceLocator.getMemberLevelManager().isUpdate() && myCardPart.memberInfo != null) {
            Log.d("GuildHomeMyCardPart", " isUpdate true memberLv " + myCardPart.memberInfo.memberLv);
            MemberLevelUpDialogFragment.newInstance(myCardPart.memberInfo.memberLv)
                    .show(myCardPart.fragment.getFragmentManager(), null);
        }

        int newMessageCount = ServiceLocator.getGuildCircleManager().getNewMessageCount();
        // A count of 0 hides the tip. Any other count, such as 5, is formatted with %d into the
        // tip text, followed by a fixed suffix.
        if (newMessageCount == 0) {
            circleTopicView.newMessageTipView.setVisibility(View.GONE);
        } else {
            circleTopicView.newMessageTipView.setVisibility(View.VISIBLE);
            circleTopicView.newMessageTipView.setText(String.format("%d\u6761\u8bc4\u8bba\u6d88\u606f", Integer.valueOf(newMessageCount)));
        }
        // The topic list is requested for the user's own guild, with the id cast to int; the
        // callback receives the circle view and this fragment.
        ServiceLocator.getGuildCircleManager().requestGuildCircleTopicHomeList(
                (int) ServiceLocator.getGuildManager().getMyGuildId(), new CircleTopicHomeListCallback(circleTopicView, this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guild_home_v4, container, false);
        guildId = ServiceLocator.getGuildManager().getMyGuildId();
        headerPart = new HeaderPart(this, view, guildId);
        statusPart = new StatusPart(this, view, guildId);
        myCardPart = new MyCardPart(this, view);
        rankPart = new RankPart(this, view);
        channelPart = new ChannelPart(this, view);
        activityPart = new ActivityPart(this, view, guildId);
        bannerPart = new BannerPart(view);
        noticePart = new NoticePart(this, view, (int) guildId);
        // Unlike the other pieces, the circle topic view comes straight from the layout rather
        // than through a part wrapper.
        circleTopicView = (GuildCircleTopicHomeView) view.findViewById(R.id.guild_circle_topic_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        eventRegistrar = new EventRegistrar(this);
        Log.i("ChannelRoomView", "initChannelListView");
        // The channel list is filled from the channel manager's guild home list and total count as
        // soon as the view exists, before the first resume.
        channelPart.updateChannelList(ServiceLocator.getChannelManager().getGuildHomePageChannelList(),
                ServiceLocator.getChannelManager().getGuildChannelCount());
    }

    @Override
    public final void addEvents() {
        super.addEvents();
        // All handlers share the registrar's source object. The general data-change handler is
        // created anew on each call rather than held by the registrar.
        EventCenter.addHandlerWithSource(eventRegistrar.source, eventRegistrar.generalInfoHandler);
        EventCenter.addHandlerWithSource(eventRegistrar.source, eventRegistrar.memberHandler);
        EventCenter.addHandlerWithSource(eventRegistrar.source, eventRegistrar.channelHandler);
        EventCenter.addHandlerWithSource(eventRegistrar.source, eventRegistrar.noticeHandler);
        EventCenter.addHandlerWithSource(eventRegistrar.source, new GuildDataChangeHandler(eventRegistrar));
        EventCenter.addHandlerWithSource(eventRegistrar.source, eventRegistrar.applyHandler);
        EventCenter.addHandlerWithSource(eventRegistrar.source, eventRegistrar.checkInHandler);
        EventCenter.addHandlerWithSource(eventRegistrar.source, eventRegistrar.donateHandler);
        EventCenter.addHandlerWithSource(eventRegistrar.source, eventRegistrar.giftHandler);
        EventCenter.addHandlerWithSource(eventRegistrar.source, eventRegistrar.gameHandler);
        EventCenter.addHandlerWithSource(eventRegistrar.source, eventRegistrar.circleHandler);
        EventCenter.addHandlerWithSource(eventRegistrar.source, eventRegistrar.roleHandler);
        EventCenter.addHandlerWithSource(eventRegistrar.source, eventRegistrar.unreadHandler);
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        statusPart.paused = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Redraws the header layout and refreshes the activity part; onResume calls this after the
     * header info has been shown.
     */
    public final void refreshParts() {
        headerPart.refreshLayout();
        activityPart.refresh();
    }

    /**
     * Reads the entry again from the guild manager on every call. The entry shows only when it
     * exists and has a non-empty URL; otherwise it is hidden and no click listener is set.
     */
    public final void updateActivityEntry() {
        headerPart.activityEntry = ServiceLocator.getGuildManager().getGuildActivityEntry();
        if (headerPart.activityEntry != null && !TextUtils.isEmpty(headerPart.activityEntry.entryUrl)) {
            headerPart.activityEntryView.setVisibility(View.VISIBLE);
            // Both child views are looked up by raw resource ids inside the entry view.
            SimpleDraweeView iconView = (SimpleDraweeView) headerPart.activityEntryView.findViewById(2131297972);
            TextView descView = (TextView) headerPart.activityEntryView.findViewById(2131299081);
            // The icon URL is loaded into the icon view through the image manager, with a listener
            // that receives the header part and the icon view.
            ServiceLocator.getImageManager().loadImage(headerPart.fragment.getActivity(), headerPart.activityEntry.entryIcoUrl,
                    iconView, 2131232906, new ActivityEntryIconListener(headerPart, iconView));
            descView.setText(headerPart.activityEntry.entryDesc);
            headerPart.activityEntryView.setOnClickListener(headerPart.activityEntryClickListener);
        } else {
            headerPart.activityEntryView.setVisibility(View.GONE);
        }
    }
}

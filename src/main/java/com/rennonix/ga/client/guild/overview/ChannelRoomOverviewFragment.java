/*
 * Shows a guild's channels as a short inline list with a total count, a lock icon on password
 * channels and a "show more" entry, and switches between loading, failure, empty and list views.
 * onCreateView finds the child views and sets the click listeners, then onViewCreated and onResume
 * fill the list from ChannelService through bindChannels. When the user is in a guild, onResume
 * also requests a fresh list without forcing the spinner. The loading and fail helpers only show
 * their views while channelList is empty, so channels already on screen stay visible during a
 * reload. The request callbacks and ChannelEventHandler are each built with this fragment as an
 * argument.
 */
package com.rennonix.ga.client.guild.overview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelDialogHelper;
import unnamed.RefreshClickListener;
import unnamed.AddChannelClickListener;
import unnamed.ShowMoreClickListener;
import unnamed.ChannelClickListener;
import unnamed.ChannelEventHandler;
import unnamed.ChannelFrequencyCallback;
import unnamed.ChannelListCallback;
import unnamed.ServiceLocator;
import unnamed.ChannelService;
import unnamed.GuildService;
import unnamed.AccountService;

public class ChannelRoomOverviewFragment extends BaseFragment {
    View addChannelButton;
    ViewGroup channelListContainer;
    TextView channelCountText;
    View emptyView;
    View failView;
    View loadingView;
    ImageView loadingIcon;
    View refreshButton;
    View showMoreView;
    /**
     * Holds the last non-null list given to bindChannels. It starts empty so the loading and fail
     * states can appear before the first bind.
     */
    List<ChannelInfo> channelList = new ArrayList();
    String myAccount;

    /**
     * Shows the spinner only when loading is asked for and no channels are held, hiding the fail
     * and empty views first. Any other call, such as false or true with channels already listed,
     * hides the spinner and stops its animation. Visibility 0 is View.VISIBLE and 8 is View.GONE.
     */
    public void updateLoadingState(boolean isNeedLoading) {
        if (isNeedLoading && ListUtils.isEmpty(this.channelList)) {
            updateFailState(false);
            this.emptyView.setVisibility(8);
            this.loadingView.setVisibility(0);
            this.loadingIcon.startAnimation(AnimationUtils.loadAnimation(getActivity(), 2130968586));
            return;
        }
        this.loadingView.setVisibility(8);
        this.loadingIcon.clearAnimation();
    }

    /**
     * Shows the failure view only when the load failed and there is nothing to show. Otherwise it
     * just hides the failure view and leaves the current list untouched.
     */
    public void updateFailState(boolean isFail) {
        if (isFail && ListUtils.isEmpty(this.channelList)) {
            this.emptyView.setVisibility(8);
            this.loadingView.setVisibility(8);
            this.failView.setVisibility(0);
            return;
        }
        this.failView.setVisibility(8);
    }

    public static ChannelRoomOverviewFragment newInstance(long guildID) {
        ChannelRoomOverviewFragment fragment = new ChannelRoomOverviewFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("com.rennonix.ga.extra.guildID", guildID);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the account once per creation, and onResume uses it for the channel permission
        // check.
        this.myAccount = ServiceLocator.get(AccountService.class).getMyAccount();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_channel_room_overview, container, false);
        this.failView = rootView.findViewById(R.id.channel_overview_fail);
        this.refreshButton = rootView.findViewById(R.id.channel_overview_refresh);
        this.loadingView = rootView.findViewById(R.id.channel_overview_loading);
        this.loadingIcon = (ImageView) rootView.findViewById(R.id.channel_overview_loading_icon);
        this.addChannelButton = rootView.findViewById(R.id.channel_overview_add);
        this.channelListContainer = (ViewGroup) rootView.findViewById(R.id.channel_overview_list);
        this.channelCountText = (TextView) rootView.findViewById(R.id.channel_overview_count);
        this.emptyView = rootView.findViewById(R.id.channel_overview_empty);
        this.refreshButton.setOnClickListener(new RefreshClickListener(this));
        this.addChannelButton.setOnClickListener(new AddChannelClickListener(this));
        this.showMoreView = rootView.findViewById(R.id.channel_overview_more);
        // Stays hidden until bindChannels knows the total count.
        this.showMoreView.setVisibility(8);
        this.showMoreView.setOnClickListener(new ShowMoreClickListener(this));
        // Shows a count of zero until the first bind supplies a real total.
        this.channelCountText.setText(getString(R.string.guild_channel_count, Integer.valueOf(0)));
        return rootView;
    }

    /**
     * Renders channels but takes totalCount separately, because channels may be only the home-page
     * subset. A null list shows the empty view without replacing channelList or the count. An
     * empty list is stored, updates the count and shows only the empty view. Otherwise each
     * channel gets a newly inflated row.
     */
    public void bindChannels(List<ChannelInfo> channels, int totalCount) {
        if (channels == null) {
            this.emptyView.setVisibility(0);
            this.channelListContainer.setVisibility(8);
            return;
        }
        this.channelList = channels;
        this.channelCountText.setText(getString(R.string.guild_channel_count, Integer.valueOf(totalCount)));
        if (channels.size() == 0) {
            this.emptyView.setVisibility(0);
            this.loadingView.setVisibility(8);
            this.failView.setVisibility(8);
            this.channelListContainer.setVisibility(8);
            return;
        }
        this.loadingView.setVisibility(8);
        this.failView.setVisibility(8);
        this.emptyView.setVisibility(8);
        this.channelListContainer.setVisibility(0);
        // Rows are rebuilt from scratch on every bind, so the old rows must be removed first or
        // channels would repeat.
        if (this.channelListContainer.getChildCount() > 0) {
            this.channelListContainer.removeAllViews();
        }
        int i = 0;
        while (i < channels.size()) {
            ChannelInfo info = (ChannelInfo) channels.get(i);
            // The row is inflated with no parent, so the layout attributes on the item's root are
            // not applied before addView.
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_channel_overview, null);
            ((TextView) view.findViewById(R.id.channel_item_name)).setText(info.getChannelName());
            TextView channelMemberCount = (TextView) view.findViewById(R.id.channel_item_member_count);
            View channelLock = view.findViewById(R.id.channel_item_lock);
            if (info.hasPassword) {
                channelLock.setVisibility(0);
            } else {
                channelLock.setVisibility(8);
            }
            // The style helper gets the same member count that the text shows. The text is that
            // number turned into a string, so 12 becomes "12".
            ChannelDialogHelper.applyMemberCountStyle(getActivity(), channelMemberCount, info.getMemberCount());
            channelMemberCount.setText(info.getMemberCount() + "");
            // Each row's listener keeps its own ChannelInfo, so a click stays tied to the channel
            // that was bound to that row.
            view.setOnClickListener(new ChannelClickListener(this, info));
            this.channelListContainer.addView(view);
            i++;
        }
        // The "show more" entry appears only when the guild has more channels than the home page lists
        if (totalCount > 3) {
            // For example, a total of 4 shows the entry and a total of 3 hides it.
            this.showMoreView.setVisibility(0);
        } else {
            this.showMoreView.setVisibility(8);
        }
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This first fill uses the size of the full channel list as the total, while onResume asks
        // for the stored count instead.
        bindChannels(ServiceLocator.get(ChannelService.class).getGuildHomePageChannelList(), ServiceLocator.get(ChannelService.class).getAllChannelList().size());
    }

    public void onResume() {
        super.onResume();
        // The add button is shown or hidden from the current account's channel permission on every
        // resume.
        updateAddButtonVisibility(ServiceLocator.get(ChannelService.class).hasChannelPermission(this.myAccount));
        int allChannelNum = ServiceLocator.get(ChannelService.class).getAllChannelCount();
        bindChannels(ServiceLocator.get(ChannelService.class).getGuildHomePageChannelList(), allChannelNum);
        if (ServiceLocator.get(GuildService.class).isInGuild()) {
            // Silent reload: the rows already shown stay in place and no spinner is forced.
            loadChannels(true);
        }
    }

    public void addEvents() {
        super.addEvents();
        // Registers the channel event handler with this fragment as its source.
        EventCenter.addHandlerWithSource(this, new ChannelEventHandler(this));
    }

    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    private void updateAddButtonVisibility(boolean hasPermission) {
        if (hasPermission) {
            this.addChannelButton.setVisibility(0);
        } else {
            this.addChannelButton.setVisibility(8);
        }
    }

    /**
     * isSilence chooses the request. True calls requestChannelListWithFrequency with no change to
     * the UI. False first calls updateLoadingState(true), which shows the spinner only if nothing
     * is listed, then calls requestChannelList. Both pass 2 and a callback built with this
     * fragment.
     */
    public void loadChannels(boolean isSilence) {
        if (isSilence) {
            ServiceLocator.get(ChannelService.class).requestChannelListWithFrequency(2, new ChannelFrequencyCallback(this, this));
        } else {
            updateLoadingState(true);
            ServiceLocator.get(ChannelService.class).requestChannelList(2, new ChannelListCallback(this, this));
        }
    }
}

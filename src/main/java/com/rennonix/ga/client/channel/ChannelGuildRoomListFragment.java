/*
 * Shows public entertainment channels and guild channels in one sectioned list. onViewCreated
 * registers binders for section titles and channels, seeds both lists from the channel manager's
 * cached copies and renders them, then requests fresh copies of both lists with callbacks bound to
 * this fragment. refreshItems rebuilds the flat item list from the two channel lists, and runs
 * again on every resume. Tapping a channel goes through a listener into openChannel.
 */
package com.rennonix.ga.client.channel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.client.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChannelEnterCallback;
import unnamed.ChannelInfoBinder;
import unnamed.ChannelLauncher;
import unnamed.GuildChannelListCallback;
import unnamed.GuildRoomItemClickListener;
import unnamed.ItemAdapter;
import unnamed.ItemRecyclerView;
import unnamed.ProgressIndicator;
import unnamed.PubChannelListCallback;
import unnamed.RecyclerItemAdapter;
import unnamed.SectionTitle;
import unnamed.SectionTitleBinder;
import unnamed.ServiceLocator;

public class ChannelGuildRoomListFragment extends BaseFragment {

    /**
     * refreshItems either hides this view or shows the empty text in it, so refreshItems must not
     * run before onCreateView.
     */
    ProgressIndicator statusView;
    View rootView;
    ItemRecyclerView recyclerView;
    public ItemAdapter adapter;
    /**
     * The flat list the adapter shows: each non-empty section is a SectionTitle followed by its
     * channels.
     */
    public List<Object> items = new ArrayList<>();
    public List<ChannelInfo> entertainmentChannels = new ArrayList<>();
    public List<ChannelInfo> guildChannels = new ArrayList<>();

    // Accessors for the listener and callback classes
    public static String getLogTag(ChannelGuildRoomListFragment fragment) {
        return fragment.logTag;
    }

    public static void refresh(ChannelGuildRoomListFragment fragment) {
        fragment.refreshItems();
    }

    /**
     * Returns the same inherited logTag as getLogTag.
     */
    public static String getCallbackTag(ChannelGuildRoomListFragment fragment) {
        return fragment.logTag;
    }

    public static ChannelGuildRoomListFragment newInstance(Bundle extra) {
        ChannelGuildRoomListFragment fragment = new ChannelGuildRoomListFragment();
        fragment.setArguments(extra);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guild_room_list, container, false);

        recyclerView = (ItemRecyclerView) rootView.findViewById(R.id.recyclerView);
        statusView = (ProgressIndicator) rootView.findViewById(R.id.statusView);

        // The adapter is created here but gets its items and binders only in onViewCreated.
        adapter = new RecyclerItemAdapter(recyclerView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ChannelInfoBinder info2 = new ChannelInfoBinder();
        info2.showDisplayId = true;
        info2.showMemberCount = true;
        info2.onItemClickListener = new GuildRoomItemClickListener(this);
        // Both binders must be registered before refreshItems hands the adapter SectionTitle and
        // ChannelInfo objects.
        adapter.items(items)
                .register(SectionTitle.class, new SectionTitleBinder())
                .register(ChannelInfo.class, info2);

        List<ChannelInfo> infos = ServiceLocator.getChannelManager().getGuildChannelList();
        // A cached list replaces the stored one only when it has entries; a null or empty cache
        // leaves the current contents in place.
        if(!ListUtils.isEmpty(infos)){
            guildChannels.clear();
            guildChannels.addAll(infos);
        }
        List<ChannelInfo> infos2 = ServiceLocator.getChannelManager().getPubEntertainmentChannelList();
        if(!ListUtils.isEmpty(infos2)){
            entertainmentChannels.clear();
            entertainmentChannels.addAll(infos2);
        }

        refreshItems();
        
        // These requests are sent after the cached lists are shown, so the screen is filled
        // without waiting for the replies. Type 4 feeds PubChannelListCallback and type 2 feeds
        // GuildChannelListCallback.
        ServiceLocator.getChannelManager().requestChannelList(4, new PubChannelListCallback(this, getContext()));
        ServiceLocator.getChannelManager().requestChannelList(2, new GuildChannelListCallback(this, getContext()));
    }

    private void refreshItems() {
        // The list is rebuilt from scratch each time, entertainment before guild. With two
        // entertainment channels and no guild channels the items become [entertainment title,
        // channel 1, channel 2] and the status view hides.
        items.clear();
        boolean hasItems = false;
        if (!ListUtils.isEmpty(entertainmentChannels)) {
            items.add(new SectionTitle(getString(R.string.channel_module_title_pub_entertainment)));
            items.addAll(entertainmentChannels);
            hasItems = true;
        }
        if (!ListUtils.isEmpty(guildChannels)) {
            items.add(new SectionTitle(getString(R.string.channel_module_title_guild)));
            items.addAll(guildChannels);
            hasItems = true;
        }

        if (hasItems) {
            statusView.hide();
        } else {
            // When both lists are empty the adapter gets an empty list and the status view shows
            // the no-channel text.
            statusView.showEmpty(getString(R.string.channel_title_no_channel));
        }
        adapter.refresh(items);
    }

    public static void openChannel(ChannelGuildRoomListFragment fragment, ChannelInfo bean) {
        // Channels of type 3 are entered by display id with no callback; all others are entered by
        // channel id with a callback bound to this fragment.
        if (bean.channelType == 3) {
            ChannelLauncher.enterChannelByDisplayId(fragment.getActivity(), bean.channelId, bean.displayId);
        } else {
            ChannelLauncher.enterChannel(fragment.getActivity(), bean.channelId, new ChannelEnterCallback(fragment));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds from the stored lists so the view matches them when the screen returns.
        refreshItems();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public final void addEvents() {
        super.addEvents();
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return super.willRemoveEventSourceOnPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

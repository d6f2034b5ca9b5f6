/*
 * Searches the user's channels by a numeric word, with the recent channels list as the default
 * content. The adapter maps each item class to a factory and shares the items list, which each
 * path clears, refills and passes back through refresh. onResume puts the "search_word" argument
 * into the search bar, starts a search if that word is non-empty, and reloads recent channels.
 * Results arrive through SearchResultCallback and are laid out by showResult. joinChannel joins a
 * tapped channel and records tracking events. Static helpers give the listener and callback
 * classes access to the private methods and fields.
 */
package com.rennonix.ga.client.user.channel.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.plugin.channel.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtil;
import unnamed.HeaderItem;
import unnamed.ChannelJoiner;
import unnamed.SearchBar;
import unnamed.ChannelRecyclerView;
import unnamed.ChannelAdapter;
import unnamed.ChannelAdapterImpl;
import unnamed.ProgressIndicator;
import unnamed.ServiceLocator;
import unnamed.ActionTracker;
import unnamed.EventTracker;
import unnamed.SearchSectionItem;
import unnamed.SearchSectionItemFactory;
import unnamed.HeaderItemFactory;
import unnamed.SearchChannelItemFactory;
import unnamed.ScrollListener;
import unnamed.SearchListener;
import unnamed.JoinCallback;
import unnamed.SearchLoadMoreItemFactory;
import unnamed.JoinResultCallback;
import unnamed.SearchResultCallback;
import unnamed.LoadMoreItem;

public class UserChannelSearchFragment extends BaseFragment {

    /**
     * Started when a search request is sent.
     */
    public ProgressIndicator emptyView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131427832, container, false);
    }

    ChannelRecyclerView recyclerView;
    ChannelAdapter adapter;

    /**
     * The same list object is handed to the adapter in onViewCreated and refilled in place by
     * every later update.
     */
    List<Object> items = new ArrayList<>();
    public SearchBar searchBar;
    /**
     * Chooses which tracking event joinChannel sends; it stays false unless another class sets it.
     */
    public boolean fromSearchHome = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchBar = (SearchBar) view.findViewById(2131299713);
        // Only numeric input is accepted, and the field is made focusable so the soft keyboard
        // shown next has a target.
        searchBar.setInputType(InputType.TYPE_CLASS_NUMBER);
        searchBar.getEditText().setFocusable(true);
        searchBar.getEditText().setFocusableInTouchMode(true);
        ToastUtil.showSoftInput(getActivity(), searchBar.getEditText());
        recyclerView = (ChannelRecyclerView) view.findViewById(2131298736);
        recyclerView.setOnScrollListener(new ScrollListener(this));
        emptyView = (ProgressIndicator) view.findViewById(2131299700);
        adapter = new ChannelAdapterImpl(recyclerView);
        searchBar.setHint(getString(2131624346));
        searchBar.setOnSearchListener(new SearchListener(this));
        SearchChannelItemFactory searchChannelItemFactory = new SearchChannelItemFactory();
        searchChannelItemFactory.callback = new JoinCallback(this);
        // Each item class gets its own factory; channel rows use the factory whose callback leads
        // to joinChannel on this fragment.
        adapter.setItems(items)
                .register(HeaderItem.class, new HeaderItemFactory())
                .register(ChannelInfo.class, searchChannelItemFactory)
                .register(SearchSectionItem.class, new SearchSectionItemFactory())
                .register(LoadMoreItem.class, new SearchLoadMoreItemFactory());
        loadRecentChannels();
    }

    /**
     * An empty or missing recent list leaves the current items untouched instead of clearing them.
     */
    private void loadRecentChannels() {
        List<ChannelInfo> recentList = ServiceLocator.getChannelService().getRecentChannelList();
        if (!ListUtils.isEmpty(recentList)) {
            Log.i(logTag, "recentList = " + recentList.toString());
            items.clear();
            items.add(new HeaderItem(getString(2131624297)));
            items.addAll(recentList);
            adapter.refresh(items);
        }
    }

    /**
     * An empty word does nothing. Otherwise the list is emptied at once, the indicator starts, and
     * the request runs with a callback that carries this fragment and the word.
     */
    private void searchMyChannel(String searchWord) {
        if (!StringUtils.isEmpty(searchWord)) {
            Log.i(logTag, "requestSearchMyChannelById " + searchWord);
            items.clear();
            adapter.refresh(items);
            emptyView.start();
            ServiceLocator.getChannelService().requestUserChannelByWord(searchWord, new SearchResultCallback(this, this, searchWord));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment expects arguments holding "search_word"; without any arguments
        // getArguments() is null and this line throws.
        String searchWord = getArguments().getString("search_word");
        searchBar.getEditText().setText(searchWord);
        searchMyChannel(searchWord);
        // Runs after the search call, so when recent channels exist they fill the list the search
        // just cleared, until showResult replaces them.
        loadRecentChannels();
    }

    public static void doSearch(UserChannelSearchFragment fragment, String searchWord) {
        fragment.searchMyChannel(searchWord);
    }

    public static void loadRecentChannels(UserChannelSearchFragment fragment) {
        fragment.loadRecentChannels();
    }

    public static String getLogTag(UserChannelSearchFragment fragment) {
        return fragment.logTag;
    }

    /**
     * An empty or null list keeps the items as they are. Otherwise channels are sorted by type:
     * for types [1, 3, 2, 4], the player section gets the type-3 channel, the admin section gets
     * the type-1 and type-4 channels, and the type-2 channel is dropped. The player section comes
     * first, and a section with no channels gets no header.
     */
    public static void showResult(UserChannelSearchFragment fragment, List<ChannelInfo> channelList) {
        if (!ListUtils.isEmpty(channelList)) {
            Log.i(fragment.logTag, "showData " + channelList.toString());
            List<ChannelInfo> playerChannels = new ArrayList<>();
            List<ChannelInfo> adminChannels = new ArrayList<>();
            // Types 1 and 4 go to the admin section, type 3 to the player section; others are skipped
            for (ChannelInfo channelInfo : channelList) {
                if (channelInfo.channelType == 1 || channelInfo.channelType == 4) {
                    adminChannels.add(channelInfo);
                } else if (channelInfo.channelType == 3) {
                    playerChannels.add(channelInfo);
                }
            }
            fragment.items.clear();
            if (!ListUtils.isEmpty(playerChannels)) {
                fragment.items.add(new SearchSectionItem(fragment.getString(2131624345)));
                fragment.items.addAll(playerChannels);
            }

            if (!ListUtils.isEmpty(adminChannels)) {
                fragment.items.add(new SearchSectionItem(fragment.getString(2131624305)));
                fragment.items.addAll(adminChannels);
            }
            fragment.adapter.refresh(fragment.items);
        }
    }

    /**
     * Type-3 channels are joined by their displayId with no result callback, while all other types
     * get a JoinResultCallback. Both paths record the same action event; the second tracking event
     * depends on fromSearchHome.
     */
    public static void joinChannel(UserChannelSearchFragment fragment, ChannelInfo info) {
        if (info.channelType == 3) {
            ChannelJoiner.join(fragment.getActivity(), info.channelId, info.displayId);
        } else {
            ChannelJoiner.join(fragment.getActivity(), info.channelId, new JoinResultCallback(fragment));
        }
        String channelId = info.channelId + "";
        ActionTracker.track((String) null, "personal_channel_search_join", channelId);
        if (fragment.fromSearchHome) {
            EventTracker.track("64000062", "label", channelId);
        } else {
            EventTracker.track("640002390007");
        }

    }
}

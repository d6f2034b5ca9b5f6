/*
 * Main music page for the current channel: it lists the channel's history and recommended songs
 * under section titles, reloads them on load and on each resume, and opens a search page for a
 * typed key. The search page replaces this one in the fragment container and is put on the back
 * stack, so going back resumes this page, which clears the search box and reloads.
 */
package com.rennonix.ga.client.channel.music;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;

import java.util.List;

import unnamed.ChannelMusicInfo;
import unnamed.IChannelMusicService;
import unnamed.ServiceLocator;

public class ChannelMusicMainFragment extends ChannelMusicBaseFragment {

    public static Fragment newInstance() {
        return new ChannelMusicMainFragment();
    }

    @Override
    protected final void loadData() {
        refreshData();
    }

    @Override
    public final void restoreSearchState(){
        // Clearing the box and restoring the hint undo what a finished search left behind before
        // the list is rebuilt.
        searchBar.getEditText().setText("");
        searchBar.setHint(getContext().getString(R.string.channel_music_search_hint));
        refreshData();
    }

    @Override
    public final void performSearch(String key) {
        Bundle bundle = new Bundle();
        // The key travels as the "searchKey" argument, which the search page reads back in its
        // onCreate.
        bundle.putString("searchKey", key);
        ChannelMusicSearchFragment fragment =
                ChannelMusicSearchFragment.newInstance(bundle);
        // addToBackStack lets the back button return here, where onResume restores the page.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).addToBackStack(null).commit();
    }

    private void refreshData() {
        Log.i(logTag, "refrshData()");
        List<ChannelMusicInfo> historyList = ServiceLocator.getService(IChannelMusicService.class).getHistoryMusicList(channelId);
        List<ChannelMusicInfo> recommendList = ServiceLocator.getService(IChannelMusicService.class).getRecommendMusicList(channelId);

        // The empty message is shown only when both lists are null or empty.
        if (ListUtils.isEmpty(historyList) && ListUtils.isEmpty(recommendList)) {
            statusView.showEmpty(getString(R.string.channel_music_empty));
        } else {
            // With two history songs and three recommended ones the list becomes nine entries:
            // frame, history title, two songs, recommend title, three songs, frame.
            adapter.items.clear();
            // entries with id -200 frame the list, entries with id -100 carry a section title
            if (!ListUtils.isEmpty(historyList) || !ListUtils.isEmpty(recommendList)) {
                adapter.items.add(new ChannelMusicInfo(-200));
            }
            if (historyList != null && !historyList.isEmpty()) {
                ChannelMusicInfo historyTitle = new ChannelMusicInfo(-100);
                historyTitle.name = adapter.context.getResources().getString(R.string.channel_music_history_title);
                adapter.items.add(historyTitle);
                // The adapter keeps each section's size next to its items.
                adapter.historyCount = historyList.size();
                adapter.items.addAll(historyList);
            }
            if (recommendList != null && !recommendList.isEmpty()) {
                ChannelMusicInfo recommendTitle = new ChannelMusicInfo(-100);
                recommendTitle.name = adapter.context.getResources().getString(R.string.channel_music_recommend_title);
                adapter.items.add(recommendTitle);
                adapter.recommendCount = recommendList.size();
                adapter.items.addAll(recommendList);
            }
            if (!ListUtils.isEmpty(historyList) || !ListUtils.isEmpty(recommendList)) {
                adapter.items.add(new ChannelMusicInfo(-200));
            }
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Search results page: the key comes from the fragment arguments, loadData starts a search with
 * it, and the callback hands the answer back through showResults. This stores the list and redraws
 * it. On resume the key is put back in the box and the stored results are redrawn without a new
 * search.
 */
package com.rennonix.ga.client.channel.music;

import android.os.Bundle;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ListUtils;

import java.util.List;

import unnamed.ChannelMusicInfo;
import unnamed.IChannelMusicService;
import unnamed.MusicSearchCallback;
import unnamed.ServiceLocator;

public class ChannelMusicSearchFragment extends ChannelMusicBaseFragment {
    private String searchKey;

    public static ChannelMusicSearchFragment newInstance(Bundle bundle) {
        ChannelMusicSearchFragment fragment = new ChannelMusicSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments, so the fragment must be built through newInstance.
        searchKey = getArguments().getString("searchKey");
    }

    @Override
    protected final void loadData() {
        performSearch(searchKey);
    }

    @Override
    public final void restoreSearchState(){
        searchBar.getEditText().setText(searchKey);
        updateResultList();
    }

    @Override
    public final void performSearch(String key) {
        // The loading state stays until the callback's answer is passed to showResults.
        statusView.showLoading();
        ServiceLocator.getService(IChannelMusicService.class).searchMusic(key, new MusicSearchCallback(this, this));
    }

    /**
     * Null until the first answer arrives, in which case updateResultList shows the empty message.
     */
    private List<ChannelMusicInfo> results;

    /** The search's answer: the results are kept and shown. */
    public static void showResults(ChannelMusicSearchFragment fragment, List<ChannelMusicInfo> results) {
        fragment.results = results;
        fragment.updateResultList();
    }

    private void updateResultList() {
        if (ListUtils.isEmpty(results)) {
            statusView.showEmpty(getString(R.string.channel_music_empty));
        } else {
            adapter.items.clear();
            if (results != null) {
                adapter.items.addAll(results);
            }
            // closing entry after the results
            if (!adapter.items.isEmpty()) {
                adapter.items.add(new ChannelMusicInfo(-200));
            }
            adapter.notifyDataSetChanged();
        }
    }
}

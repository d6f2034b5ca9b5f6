/*
 * Base screen for a channel's music: onViewCreated binds the status indicator, search bar, song
 * list and now-playing panel, seeds the volume bar from the music service, creates the presenter,
 * attaches the listeners and finally calls loadData. The presenter and the registered event
 * handlers drive the panel back through the final view methods (progress, play status, song info,
 * cover). onResume resumes the presenter and then calls restoreSearchState, and onPause pauses it.
 * Subclasses fill the three hooks loadData, restoreSearchState and performSearch, which do nothing
 * here.
 */
package com.rennonix.ga.client.channel.music;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.RoundedImageView;
import com.rennonix.ga.client.widget.summer.MusicButton;
import com.rennonix.ga.client.widget.summer.progress.HandleProgressView;
import com.rennonix.ga.service.channel.IChannelEvent;
import com.rennonix.ga.service.channel.music.IChannelMusicEvent;

import unnamed.ChannelMicEventHandler;
import unnamed.ChannelMusicAdapter;
import unnamed.ChannelMusicEventHandler;
import unnamed.ChannelMusicInfo;
import unnamed.ChannelMusicPresenter;
import unnamed.IChannelMusicPresenter;
import unnamed.IChannelMusicService;
import unnamed.IChannelMusicView;
import unnamed.IChannelService;
import unnamed.IImageService;
import unnamed.ProgressIndicator;
import unnamed.MusicButtonListener;
import unnamed.MusicItemDecoration;
import unnamed.MusicPlayerHelper;
import unnamed.MusicSearchListener;
import unnamed.MusicSearchView;
import unnamed.MusicViewClickListener;
import unnamed.ServiceLocator;
import unnamed.VolumeChangeListener;

public class ChannelMusicBaseFragment extends BaseFragment implements IChannelMusicView {
    /**
     * Both handlers are built around this fragment and only take effect once addEvents registers
     * them.
     */
    private IChannelEvent.MicEvent micEventListener = new ChannelMicEventHandler(this);
    IChannelMusicEvent musicEventListener = new ChannelMusicEventHandler(this);
    public ProgressIndicator statusView;

    public MusicSearchView searchBar;
    public RecyclerView recyclerView;
    public ChannelMusicAdapter adapter;
    private LayoutManager layoutManager;

    private View musicPanel;
    private SeekBar volumeSeekBar;
    private RoundedImageView coverImage;
    private TextView titleText;
    private TextView artistText;
    private View clickableView;
    private MusicButton playButton;
    private IChannelMusicPresenter musicPresenter;

    /**
     * Read once in onCreate and used by subclasses to ask the music service for this channel's
     * lists.
     */
    public int channelId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, so the id is already set when onViewCreated calls loadData.
        channelId = ServiceLocator.getService(IChannelService.class).getCurrentChannelId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_channel_music_base, container, false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        statusView = (ProgressIndicator) rootView.findViewById(R.id.common_status);
        searchBar = (MusicSearchView) rootView.findViewById(R.id.music_search_bar);
        searchBar.setHint(getContext().getString(R.string.channel_music_search_hint));
        // Plain text input class for the search box, with no multi-line flag.
        searchBar.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.music_recycler_view);
        // Set to false so the list's own size may change as its content changes.
        recyclerView.setHasFixedSize(false);
        // No item animator, so notifyDataSetChanged redraws rows without change animations.
        recyclerView.setItemAnimator(null);
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new ChannelMusicAdapter(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new MusicItemDecoration(getContext()));
        recyclerView.setAdapter(adapter);

        musicPanel = rootView.findViewById(R.id.music_panel);
        volumeSeekBar = (SeekBar) rootView.findViewById(R.id.volume_seek_bar);
        coverImage = (RoundedImageView) rootView.findViewById(R.id.music_cover_image);
        titleText = (TextView) rootView.findViewById(R.id.music_title_text);
        artistText = (TextView) rootView.findViewById(R.id.music_desc_text);
        clickableView = rootView.findViewById(R.id.music_clickable_view);
        playButton = (MusicButton) rootView.findViewById(R.id.music_play_button);

        // Max is applied before progress because SeekBar clamps progress to the current max: with
        // a max of 200 and volume 150, setting progress first against the default max of 100 would
        // leave it at 100.
        int maxVolume = ServiceLocator.getService(IChannelMusicService.class).getMusicMaxVolume();
        int volume = ServiceLocator.getService(IChannelMusicService.class).getMusicVolume();
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(volume);

        // Created only after every view is bound; onResume and onPause call into it, and the
        // lifecycle runs them after onViewCreated.
        musicPresenter = new ChannelMusicPresenter(this);
        searchBar.setOnSearchListener(new MusicSearchListener(this));

        volumeSeekBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));
        clickableView.setOnClickListener(new MusicViewClickListener(this));
        playButton.setOnMusicButtonClickListener(new MusicButtonListener(this));

        // Runs last, once the adapter and status view exist, because the subclass hooks write into
        // both.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        musicPresenter.resume();
        // Called on every resume, after the presenter resumes, so a subclass can redraw its list
        // or search text each time the screen returns.
        restoreSearchState();
    }

    @Override
    public void onPause() {
        super.onPause();
        musicPresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the helper through a static call, so the release does not depend on this
        // fragment instance.
        MusicPlayerHelper.release();
    }

    @Override
    public void addEvents() {
        super.addEvents();
        // Each handler is registered with this fragment as its source.
        EventCenter.addHandlerWithSource(this, musicEventListener);
        EventCenter.addHandlerWithSource(this, this.micEventListener);
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    /**
     * Hooks for subclasses; empty here, so this base screen loads and searches nothing.
     */
    protected void loadData(){}

    public void restoreSearchState(){}

    public void performSearch(String key){}

    @Override
    public final void setMusicProgress(int progress) {
        playButton.setProgress(progress);
    }

    @Override
    public final void setPanelVisible(boolean visible) {
        musicPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showMusicInfo(ChannelMusicInfo entity) {
        // The cover is looked up by song id, with the default cover drawable passed to the image
        // loader for use in its place.
        String coverUrl = ServiceLocator.getService(IChannelMusicService.class).getMusicCoverUrl(entity.id);
        ServiceLocator.getService(IImageService.class).loadImage(getContext(), coverUrl, coverImage, R.drawable.channel_music_default_cover);
        int status = ServiceLocator.getService(IChannelMusicService.class).getMusicPlayStatus(entity.id);
        Log.i(logTag, "fillMusicPlayView() status=" + status);
        titleText.setText(entity.name);
        // The second line reads "singer - album", e.g. singer "A" and album "B" give "A - B"; a
        // null or empty album shows only the singer.
        if (TextUtils.isEmpty(entity.album)) {
            artistText.setText(entity.singer);
        } else {
            artistText.setText(entity.singer + " - " + entity.album);
        }

        // Progress is taken from the service's current song rather than from entity, and is set
        // before the status.
        int progress = ServiceLocator.getService(IChannelMusicService.class).getCurrentMusicProgress();
        playButton.setProgress(progress);
        playButton.setStatus(status);
    }

    @Override
    public final void setPlayStatus(int status) {
        playButton.setStatus(status);
    }

    @Override
    public final void updateCover(int musicId, String coverUrl) {
        // Covers that arrive for any song but the one now playing are dropped, and so is any cover
        // when nothing is playing.
        ChannelMusicInfo musicPlayInfo = ServiceLocator.getService(IChannelMusicService.class).getCurrentChannelMusic();
        if (musicPlayInfo == null || musicPlayInfo.id != musicId) {
            return;
        }
        ServiceLocator.getService(IImageService.class).loadImage(getContext(), coverUrl, coverImage, R.drawable.channel_music_default_cover);
    }
}

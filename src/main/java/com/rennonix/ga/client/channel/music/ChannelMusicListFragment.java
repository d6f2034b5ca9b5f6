/*
 * Shows the device's local songs under a header row that reports scan state, and a bottom play bar
 * with cover, song and artist text, a play button with progress, a volume slider and an equalizer
 * animation. The views are built in onCreateView, a MusicPlaybackObserver created there is started
 * in onResume and stopped in onPause, and three event listeners created with the fragment are
 * registered in addEvents. The MusicListView methods at the end only write into the play bar
 * views, so they rely on onCreateView having run first.
 */
package com.rennonix.ga.client.channel.music;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.RoundedImageView;
import com.rennonix.ga.client.widget.summer.MusicButton;
import com.rennonix.ga.service.channel.IChannelEvent;
import com.rennonix.ga.service.channel.music.IChannelMusicEvent;
import com.rennonix.ga.service.channel.music.IChannelMusicEvent$IMusicScanEvent;

import java.util.List;

import unnamed.HeaderClickListener;
import unnamed.LocalMusicClickListener;
import unnamed.PlayButtonClickListener;
import unnamed.VolumeChangeListener;
import unnamed.MicEventListener2;
import unnamed.MusicEventListener;
import unnamed.MusicScanEventListener;
import unnamed.MusicListView;
import unnamed.MusicPlaybackController;
import unnamed.MusicPlaybackObserver;
import unnamed.LocalMusicAdapter;
import unnamed.ToastHelper;
import unnamed.LocalMusicInfo;
import unnamed.ChannelInfo2;
import unnamed.ServiceLocator;
import unnamed.ChannelService;
import unnamed.ChannelMusicService;
import unnamed.GameIconLoader;

public class ChannelMusicListFragment extends BaseFragment implements MusicListView {
    private ListView musicListView;
    
    private View localMusicHeaderView;
    private LocalMusicAdapter localMusicAdapter;
    private TextView scanStatusText;
    private View localMusicEntryView;
    
    private SeekBar volumeSeekBar;

    private MusicButton playButton;
    private TextView songNameText;
    private TextView artistNameText;

    private MusicPlaybackController musicPlaybackController;

    private View playBarView;

    private View loadingView;

    private RoundedImageView coverImage;

    private TextView albumNameText;
    private ImageView equalizerImage;

    /**
     * Read from the channel service in onCreate, so it holds the channel that was current when the
     * fragment was created.
     */
    public int channelId;

    /** Accessors for the scan listener: the scan's state line and the songs found. */
    public static void setScanStatus(ChannelMusicListFragment fragment, String status) {
        // The view fields are null until onCreateView runs, so a scan callback that arrives
        // earlier is ignored instead of throwing.
        if (fragment.scanStatusText != null) {
            fragment.scanStatusText.setText(status);
        }
    }

    public static void showLocalMusic(ChannelMusicListFragment fragment, List<LocalMusicInfo> musicList) {
        // Same guard as above: the adapter exists only after onCreateView, and an earlier list is
        // dropped.
        if (fragment.localMusicAdapter != null) {
            fragment.localMusicAdapter.setMusicList(musicList);
        }
    }

    public static ChannelMusicListFragment newInstance() {
        return new ChannelMusicListFragment();
    }

    public ChannelMusicListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelId = ServiceLocator.getService(ChannelService.class).getCurrentChannelId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_channel_music_list, container, false);

        musicListView = (ListView) rootView.findViewById(R.id.music_list_view);
        
        // The header is inflated without a parent, so ListView supplies the layout params when it
        // is added below.
        View
        localMusicHeaderContainer = inflater.inflate(R.layout.header_local_music_list, null);
        localMusicHeaderView = localMusicHeaderContainer.findViewById(R.id.header_container);
        scanStatusText = (TextView) localMusicHeaderContainer.findViewById(R.id.local_music_scan_status);
        localMusicEntryView = localMusicHeaderContainer.findViewById(R.id.local_music_entry_view);
        // The initial text is chosen once, from whether a scan is running now; later changes
        // arrive through setScanStatus.
        if (ServiceLocator.getService(ChannelMusicService.class).isScanningLocalMusic()) {
            scanStatusText.setText(getString(R.string.channel_music_list_local_music_scanning));
        } else {
            scanStatusText.setText(getString(R.string.channel_music_list_local_music_scan_done));
        }
        // The header is added before setAdapter because older Android versions reject
        // addHeaderView after an adapter is set; isSelectable false keeps the row from acting as a
        // list item, and its clicks go through the listeners set further down.
        musicListView.addHeaderView(localMusicHeaderContainer, null, false);
        localMusicAdapter = new LocalMusicAdapter();
        musicListView.setAdapter(localMusicAdapter);

        loadingView = rootView.findViewById(R.id.tv_summer_play_bar_loading);
        // The loading text starts hidden; setLoadingVisible switches it on when needed.
        loadingView.setVisibility(View.GONE);
        coverImage = (RoundedImageView) rootView.findViewById(R.id.iv_summer_play_bar_cover);
        albumNameText = (TextView) rootView.findViewById(R.id.tv_summer_play_bar_album_name);
        equalizerImage = (ImageView) rootView.findViewById(R.id.iv_equalizer);
        AnimationDrawable animationDrawable = (AnimationDrawable) getResources()
            .getDrawable(R.drawable.equalizer_anim);
        equalizerImage.setImageDrawable(animationDrawable);
        // The equalizer animation starts when the view is created, whatever the play state.
        animationDrawable.start();

        playBarView = rootView.findViewById(R.id.rl_bottom_play_bar);

        volumeSeekBar = (SeekBar) rootView.findViewById(R.id.sb_summer_play_bar_volume);
        songNameText = (TextView) rootView.findViewById(R.id.tv_summer_play_bar_song_name);
        artistNameText = (TextView) rootView.findViewById(R.id.tv_summer_play_bar_artist_name);
        playButton = (MusicButton) rootView.findViewById(R.id.mb_summer_play_bar_play);
        
        int maxVolume = ServiceLocator.getService(ChannelMusicService.class).getMusicMaxVolume();
        int curVolume = ServiceLocator.getService(ChannelMusicService.class).getMusicVolume();
        // The maximum is set before the progress so the current volume is not clamped to the
        // default maximum of 100.
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(curVolume);
        
        // Created after every view has been found, since it is handed this fragment; its start and
        // stop are tied to onResume and onPause.
        musicPlaybackController = new MusicPlaybackObserver(this);
        
        localMusicEntryView.setOnClickListener(new LocalMusicClickListener(this));
        localMusicHeaderView.setOnClickListener(new HeaderClickListener(this));
        playButton.setOnMusicButtonClickListener(new PlayButtonClickListener(this));
        volumeSeekBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));
        return rootView;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        musicPlaybackController.start();
        
        // The list the service already holds is shown at once, and queryLocalMusic then asks the
        // service to look again.
        List<LocalMusicInfo> localMusics = ServiceLocator.getService(ChannelMusicService.class)
            .getLocalMusicList();
        localMusicAdapter.setMusicList(localMusics);
        
        ServiceLocator.getService(ChannelMusicService.class).queryLocalMusic();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the start in onResume so the controller runs only while the fragment is in
        // the foreground.
        musicPlaybackController.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any toast still on screen so it does not outlive the fragment.
        ToastHelper.cancelToast();
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        // Always true, so the base class is told to drop the handlers added in addEvents when this
        // fragment pauses.
        return true;
    }
    
    /**
     * The three listeners are created with the fragment so addEvents can register the same
     * instances each time it runs.
     */
    private IChannelEvent.MicEvent micEventListener = new MicEventListener2(this);

    IChannelMusicEvent musicEventListener = new MusicEventListener(this);
    
    private IChannelMusicEvent$IMusicScanEvent musicScanEventListener = new MusicScanEventListener(this);

    @Override
    public void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(this, musicEventListener);
        EventCenter.addHandlerWithSource(this, micEventListener);
        EventCenter.addHandlerWithSource(this, musicScanEventListener);
    }

    @Override
    public final void setPlayProgress(int progress) {
        playButton.setProgress(progress);
    }
    
    @Override
    public final void setPlayBarVisible(boolean visible) {
        playBarView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    @Override
    public final void fillMusicPlayView2(LocalMusicInfo localMusicInfo) {
        // The play status is looked up for this song's id, while the progress comes from the
        // service's current song, so both end up on the play button together.
        int status = ServiceLocator.getService(ChannelMusicService.class).getMusicPlayStatus(localMusicInfo.id);
        Log.i(logTag, "fillMusicPlayView() status=" + status);

        songNameText.setText(localMusicInfo.title);
        String album = localMusicInfo.album;
        // With no album the second line is just the artist; with artist "A" and album "B" it reads
        // "A - B".
        if (TextUtils.isEmpty(album)) {
            artistNameText.setText(localMusicInfo.artist);
        } else {
            artistNameText.setText(localMusicInfo.artist + " - " + localMusicInfo.album);
        }
        
        int progress = ServiceLocator.getService(ChannelMusicService.class).getCurrentMusicProgress();
        playButton.setProgress(progress);
        playButton.setStatus(status);
    }

    @Override
    public final void setPlayStatus(int playStatus) {
        playButton.setStatus(playStatus);
    }

    @Override
    public final void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void fillChannelInfo(ChannelInfo2 channelInfo) {
        // The channel icon serves as the play bar cover, and the channel name fills the album
        // text.
        ServiceLocator.getService(GameIconLoader.class).loadSmallIcon(getContext(), channelInfo.icon, coverImage);
        albumNameText.setText(channelInfo.name);
    }

}

package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.rennonix.ga.plugin.channel.ChannelInfo;

/**
 * Keeps the local music screen's play bar current while it shows: on start (and on refresh) the
 * bar shows the song playing into the room, or hides; the room is its album; each second the
 * progress follows.
 */
public class MusicPlaybackObserver implements MusicPlaybackController {

    private final MusicListView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (started) {
                view.setPlayProgress(ServiceLocator.get(ChannelMusicService.class).getCurrentMusicProgress());
                handler.postDelayed(this, 1000);
            }
        }
    };

    public MusicPlaybackObserver(MusicListView view) {
        this.view = view;
    }

    /** Draws the play bar from the service's state. */
    public void refresh() {
        LocalMusicInfo music = ServiceLocator.get(ChannelMusicService.class).getCurrentMusic();
        view.setLoadingVisible(false);
        view.setPlayBarVisible(music != null);
        if (music == null) {
            return;
        }
        view.fillMusicPlayView2(music);
        ChannelService channels = ServiceLocator.get(ChannelService.class);
        ChannelInfo channel = channels.getChannelInfo(channels.getCurrentChannelId());
        if (channel != null) {
            ChannelInfo2 info = new ChannelInfo2();
            info.icon = channel.icon;
            info.name = channel.getChannelName();
            view.fillChannelInfo(info);
        }
    }

    @Override
    public void start() {
        started = true;
        refresh();
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }
}

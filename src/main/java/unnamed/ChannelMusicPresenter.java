package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Keeps a music library screen current while it shows: on resume the play panel shows the song
 * playing into the room (hidden without one) and the room's song lists are asked for (the lists
 * are drawn again when they come); while it shows, the panel's progress follows each second.
 */
public class ChannelMusicPresenter implements IChannelMusicPresenter {

    private final IChannelMusicView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean resumed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (resumed) {
                view.setMusicProgress(ServiceLocator.get(ChannelMusicService.class).getCurrentMusicProgress());
                handler.postDelayed(this, 1000);
            }
        }
    };

    public ChannelMusicPresenter(IChannelMusicView view) {
        this.view = view;
    }

    /** Draws the play panel from the service's state. */
    public void showPanel() {
        ChannelMusicInfo song = ServiceLocator.get(ChannelMusicService.class).getCurrentChannelMusic();
        view.setPanelVisible(song != null);
        if (song != null) {
            view.showMusicInfo(song);
        }
    }

    @Override
    public void resume() {
        resumed = true;
        showPanel();
        int channelId = ServiceLocator.get(ChannelService.class).getCurrentChannelId();
        ServiceLocator.get(ChannelMusicService.class).requestMusicList(channelId, new ShareCallback(null) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (resumed && code == 0) {
                    view.restoreSearchState();
                }
            }
        });
        handler.postDelayed(tick, 1000);
    }

    @Override
    public void pause() {
        resumed = false;
        handler.removeCallbacks(tick);
    }
}

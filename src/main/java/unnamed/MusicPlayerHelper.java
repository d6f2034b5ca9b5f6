package unnamed;

/**
 * Lets go of the music player's state once the music screens close: a song no longer playing (or
 * paused) is dropped.
 */
public final class MusicPlayerHelper {

    private MusicPlayerHelper() {
    }

    public static void release() {
        ChannelMusicService music = ServiceLocator.get(ChannelMusicService.class);
        if (music.getCurrentMusic() == null) {
            music.setCurrentMusicProgress(0);
        }
    }
}

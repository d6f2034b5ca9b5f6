package unnamed;

/**
 * Keeps a music library screen current while it shows.
 */
public interface IChannelMusicPresenter {

    void resume();

    void pause();
}

package unnamed;

/**
 * Keeps a music screen's play bar current between start and stop.
 */
public interface MusicPlaybackController {

    void start();

    void stop();
}

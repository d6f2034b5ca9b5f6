package unnamed;

/**
 * The tribe page's own state: refreshed when shown, paused when it leaves, released with it.
 */
public interface TribeHelper {
    void refresh();

    void pause();

    void release();
}

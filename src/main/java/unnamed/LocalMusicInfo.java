package unnamed;

/**
 * A song on the device that can be played into a channel, as the channel music events carry it.
 */
public class LocalMusicInfo {

    /** Stable for a file: the hash of its path. */
    public int id;
    public String title = "";
    public String artist = "";
    public String album = "";
    /** The file on the device. */
    public String path = "";
}

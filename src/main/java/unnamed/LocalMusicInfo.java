package unnamed;

/**
 * A song on the device that can be played into a channel, as the channel music events carry it;
 * the room's player (ChannelMusicPlayerV3) decodes it from its file.
 */
public class LocalMusicInfo implements lib.common.ChannelMusic {

    /** Stable for a file: the hash of its path. */
    public int id;
    public String title = "";
    public String artist = "";
    public String album = "";
    /** The file on the device. */
    public String path = "";

    @Override
    public String clientKey() {
        return String.valueOf(id);
    }

    @Override
    public String localPath() {
        return path;
    }

    @Override
    public String playPath() {
        return path;
    }
}

package unnamed;

/**
 * What the music presenter draws on a music library screen: its play panel and its lists.
 */
public interface IChannelMusicView {

    void setMusicProgress(int progress);

    void setPanelVisible(boolean visible);

    void showMusicInfo(ChannelMusicInfo entity);

    void setPlayStatus(int status);

    void updateCover(int musicId, String coverUrl);

    /** Draws the lists again (the room's song lists arrived). */
    void restoreSearchState();
}

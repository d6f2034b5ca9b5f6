package unnamed;

/**
 * What the playback observer draws on the local music screen: its play bar.
 */
public interface MusicListView {

    void setPlayProgress(int progress);

    void setPlayBarVisible(boolean visible);

    void fillMusicPlayView2(LocalMusicInfo localMusicInfo);

    void setPlayStatus(int playStatus);

    void setLoadingVisible(boolean visible);

    void fillChannelInfo(ChannelInfo2 channelInfo);
}

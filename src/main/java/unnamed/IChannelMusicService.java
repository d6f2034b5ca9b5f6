package unnamed;

import java.util.List;

/**
 * The room music service as the music library screens see it (ChannelMusicService implements it).
 */
public interface IChannelMusicService {

    int getMusicMaxVolume();

    int getMusicVolume();

    String getMusicCoverUrl(int musicId);

    int getMusicPlayStatus(int musicId);

    int getCurrentMusicProgress();

    ChannelMusicInfo getCurrentChannelMusic();

    List<ChannelMusicInfo> getHistoryMusicList(int channelId);

    List<ChannelMusicInfo> getRecommendMusicList(int channelId);

    void searchMusic(String key, ShareCallback callback);
}

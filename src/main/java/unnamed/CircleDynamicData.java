package unnamed;

import com.rennonix.ga.model.gamecircle.CircleKeeper;

import java.util.List;

/**
 * The changing part of a game circle (follow state, counts, keepers, activity tag) as the server
 * sends it.
 */
public class CircleDynamicData {
    public int circleId;
    public int followerNumber;
    public int guildFollowerNumber;
    public List<CircleKeeper> keepers;
    public boolean isFollow;
    public String circleName;
    public String iconUrl;
    public int gameId;
    public int topicCount;
    public int todayTopicCount;
    public boolean gameDownloadable;
    public String actTag;
    public String actDesc;
    public boolean hasWelfare;
    public boolean isAnnouncementCircle;
}

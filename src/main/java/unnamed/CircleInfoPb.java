package unnamed;

/**
 * A game circle's follow state, counts and keepers, as the server sends it.
 */
public class CircleInfoPb {
    public int id;
    public int followerNumber;
    public int guildFollowerNum;
    public CircleKeeperPb[] keepers;
    public boolean isFollow;
    public String name;
    public String iconUrl;
    public int gameId;
    public int topicCount;
    public int todayTopicCount;
    public boolean gameDownloadable;
    public String actTag;
    public String actDesc;
    public boolean hasWelfare;
    public boolean isAnncouncementCircle;
}

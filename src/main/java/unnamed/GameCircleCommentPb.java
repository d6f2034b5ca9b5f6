package unnamed;

/**
 * A comment on a game circle topic, as the server sends and takes it.
 */
public class GameCircleCommentPb {
    public int commentId;
    public int circleId;
    public int topicId;
    public String content;
    public GameCircleUserPb sender;
    public int sendTime;
    public int repliedCommentId;
    public String repliedAccount;
    public String repliedName;
    public String repliedContent;
    public boolean repliedDelete;
    public boolean isDelete;
}

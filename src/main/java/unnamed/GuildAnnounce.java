package unnamed;

/**
 * A guild announcement as the server sends it: title, page and the time it was posted.
 */
public class GuildAnnounce {
    public String title;
    public String url;
    public int timeSubscribe;
}

package unnamed;

/**
 * One raid-riches activity of the me page: its title and summary, the page it opens, its icon,
 * the time it runs (server milliseconds) and whether it is new to the user.
 */
public class RaidRichInfo {
    public String title;
    public String summary;
    public String url;
    public String iconUrl;
    public long beginTime;
    public long endTime;
    public boolean hasNew;
}

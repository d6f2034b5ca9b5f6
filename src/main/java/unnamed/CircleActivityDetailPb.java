package unnamed;

/**
 * An activity held in a game circle, as the server sends it.
 */
public class CircleActivityDetailPb {
    public int activityId;
    public String title;
    public String imageUrl;
    public String url;
}
